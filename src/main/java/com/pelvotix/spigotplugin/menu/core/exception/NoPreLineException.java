package com.pelvotix.spigotplugin.menu.core.exception;

public class NoPreLineException extends Exception {
}
