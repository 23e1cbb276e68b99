package com.pelvotix.spigotplugin.menu.core.exception;

public class PipeRegisteredException extends Exception {
    public PipeRegisteredException(String name) {
        super(name);
    }
}
