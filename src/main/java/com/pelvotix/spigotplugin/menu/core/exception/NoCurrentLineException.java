package com.pelvotix.spigotplugin.menu.core.exception;

public class NoCurrentLineException extends Exception {
}
