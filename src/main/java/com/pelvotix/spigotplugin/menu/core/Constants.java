/*
 * Shared string constants for the menu core.
 */
package com.pelvotix.spigotplugin.menu.core;

public class Constants {
    public static final String SUB_LIST_APPENDER = "@";
}
