package com.pelvotix.spigotplugin.menu.core.exception;

public class NoTarLineException extends Exception {
}
