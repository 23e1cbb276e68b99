package com.pelvotix.spigotplugin.menu.core.exception;

import com.pelvotix.spigotplugin.menu.core.config.ConfigInput;

/**
 * The typed text is not of the input's type.
 */
public class TypeException extends Exception {
    public TypeException(ConfigInput.Type type, String msg) {
        super(type + ": " + msg);
    }
}
