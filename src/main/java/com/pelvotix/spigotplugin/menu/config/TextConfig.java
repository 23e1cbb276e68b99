/*
 * Holds two display strings, one for the current line and one for any other line, read by load
 * from the keys current and notCurrent and each passed through Util.convert.
 */
package com.pelvotix.spigotplugin.menu.config;

import com.pelvotix.spigotplugin.menu.util.Util;

import org.bukkit.configuration.ConfigurationSection;

public class TextConfig {
    private String current;
    private String notCurrent;

    private TextConfig(String current, String notCurrent) {
        this.current = current;
        this.notCurrent = notCurrent;
    }

    public String getCurrent() {
        return current;
    }

    public String getNotCurrent() {
        return notCurrent;
    }

    public static TextConfig load(ConfigurationSection config) {
        String current = Util.convert(config.getString("current"));
        String notCurrent = Util.convert(config.getString("notCurrent"));
        return new TextConfig(current, notCurrent);
    }
}
