package com.pelvotix.spigotplugin.menu.core.exception;

public class NoOkException extends Exception {
}
