/*
 * Holds the converted texts of one input box style for when it is current and when it is not, read
 * by load, the only way to build an instance, from the 'current' and 'notCurrent' keys.
 */
package com.pelvotix.spigotplugin.menu.config;

import com.pelvotix.spigotplugin.menu.util.Util;

import org.bukkit.configuration.ConfigurationSection;

/**
 * 输入框文本配置
 */
public class InputConfig {
    private String current;
    private String notCurrent;

    private InputConfig(String current, String notCurrent) {
        this.current = current;
        this.notCurrent = notCurrent;
    }

    public String getCurrent() {
        return current;
    }

    public String getNotCurrent() {
        return notCurrent;
    }

    public static InputConfig load(ConfigurationSection config) {
        String current = Util.convert(config.getString("current"));
        String notCurrent = Util.convert(config.getString("notCurrent"));
        return new InputConfig(current, notCurrent);
    }
}
