package com.pelvotix.spigotplugin.menu.core.exception;

/**
 * A page or list context could not be loaded; msg is shown to the player.
 */
public class ContextErrorException extends Exception {
    private String msg;

    public ContextErrorException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
