package com.pelvotix.spigotplugin.menu.core.exception;

public class MenuNotEnableException extends Exception {
}
