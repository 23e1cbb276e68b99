package com.pelvotix.spigotplugin.menu.core.model;

import com.pelvotix.spigotplugin.menu.annotation.Nullable;

/**
 * One pipe of a param: type picks the PipeHandler, name is its argument and may be null.
 */
public class Pipe {
    private String type;
    private String name;

    public Pipe(String type, @Nullable String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
