package com.pelvotix.spigotplugin.menu.core.exception;

public class NotInMenuException extends Exception {
}
