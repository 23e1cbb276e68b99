/*
 * One parsed placeholder: the text is the key under which getValues stores the resolved value, the
 * type and name select the value from the menu context, and the pipes then transform it in order.
 */
package com.pelvotix.spigotplugin.menu.core.model;

import java.util.List;

public class Param {
    private String text;

    private ParamType type;
    private String name;
    private List<Pipe> pipes;

    public Param(String text, ParamType type, String name, List<Pipe> pipes) {
        this.text = text;
        this.type = type;
        this.name = name;
        this.pipes = pipes;
    }

    public String getText() {
        return text;
    }

    public ParamType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<Pipe> getPipes() {
        return pipes;
    }
}
