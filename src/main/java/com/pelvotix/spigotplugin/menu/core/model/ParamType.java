/*
 * Kinds of parameter source, passed to MenuContext.getParam with each name.
 */
package com.pelvotix.spigotplugin.menu.core.model;

public enum ParamType {
    common,
    page,
    list,
    cmd,
    input,
    meta
}
