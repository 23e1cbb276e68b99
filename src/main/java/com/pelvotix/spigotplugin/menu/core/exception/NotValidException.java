package com.pelvotix.spigotplugin.menu.core.exception;

public class NotValidException extends Exception {
}
