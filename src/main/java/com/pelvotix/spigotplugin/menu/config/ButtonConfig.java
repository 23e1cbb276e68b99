/*
 * Holds the four converted texts of one button style, one for each pairing of current or not with
 * valid or not, read from same-named keys of one configuration section. The private constructor
 * makes load the only way to build one, and no method changes the texts afterward.
 */
package com.pelvotix.spigotplugin.menu.config;

import com.pelvotix.spigotplugin.menu.util.Util;

import org.bukkit.configuration.ConfigurationSection;

/**
 * 按钮文本配置
 */
public class ButtonConfig {
    private String currentValid;
    private String notCurrentValid;
    private String currentNotValid;
    private String notCurrentNotValid;

    private ButtonConfig(String currentValid, String notCurrentValid, String currentNotValid, String notCurrentNotValid) {
        this.currentValid = currentValid;
        this.notCurrentValid = notCurrentValid;
        this.currentNotValid = currentNotValid;
        this.notCurrentNotValid = notCurrentNotValid;
    }

    public String getCurrentValid() {
        return currentValid;
    }

    public String getNotCurrentValid() {
        return notCurrentValid;
    }

    public String getCurrentNotValid() {
        return currentNotValid;
    }

    public String getNotCurrentNotValid() {
        return notCurrentNotValid;
    }

    /**
     * A key missing from the section reaches Util.convert as null, since getString is given no
     * default here.
     */
    public static ButtonConfig load(ConfigurationSection config) {
        String currentValid = Util.convert(config.getString("currentValid"));
        String notCurrentValid = Util.convert(config.getString("notCurrentValid"));
        String currentNotValid = Util.convert(config.getString("currentNotValid"));
        String notCurrentNotValid = Util.convert(config.getString("notCurrentNotValid"));
        return new ButtonConfig(currentValid, notCurrentValid, currentNotValid, notCurrentNotValid);
    }
}
