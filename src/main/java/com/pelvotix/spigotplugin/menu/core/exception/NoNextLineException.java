package com.pelvotix.spigotplugin.menu.core.exception;

public class NoNextLineException extends Exception {
}
