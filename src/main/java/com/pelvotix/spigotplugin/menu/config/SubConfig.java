/*
 * Holds four display strings for a Sub element, one for each pairing of current or not current
 * with open or closed. The private constructor leaves the static load method as the only way to
 * create an instance. load reads keys named like the getters, for example currentClosed, and
 * passes each through Util.convert. A key missing from the section reaches Util.convert as null.
 */
package com.pelvotix.spigotplugin.menu.config;

import com.pelvotix.spigotplugin.menu.util.Util;

import org.bukkit.configuration.ConfigurationSection;

public class SubConfig {
    private String currentOpen;
    private String notCurrentOpen;
    private String currentClosed;
    private String notCurrentClosed;

    private SubConfig(String currentOpen, String notCurrentOpen, String currentClosed, String notCurrentClosed) {
        this.currentOpen = currentOpen;
        this.notCurrentOpen = notCurrentOpen;
        this.currentClosed = currentClosed;
        this.notCurrentClosed = notCurrentClosed;
    }

    public String getCurrentOpen() {
        return currentOpen;
    }

    public String getNotCurrentOpen() {
        return notCurrentOpen;
    }

    public String getCurrentClosed() {
        return currentClosed;
    }

    public String getNotCurrentClosed() {
        return notCurrentClosed;
    }

    public static SubConfig load(ConfigurationSection config) {
        String currentOpen = Util.convert(config.getString("currentOpen"));
        String notCurrentOpen = Util.convert(config.getString("notCurrentOpen"));
        String currentClosed = Util.convert(config.getString("currentClosed"));
        String notCurrentClosed = Util.convert(config.getString("notCurrentClosed"));
        return new SubConfig(currentOpen, notCurrentOpen, currentClosed, notCurrentClosed);
    }
}
