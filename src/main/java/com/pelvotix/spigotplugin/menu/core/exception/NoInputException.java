package com.pelvotix.spigotplugin.menu.core.exception;

public class NoInputException extends Exception {
}
