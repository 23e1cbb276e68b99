/*
 * Common base for entries that can appear in a menu's line list: ConfigLine, ConfigList and
 * ConfigImport.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;

public abstract class ConfigVirtualLine<U extends User> extends ConfigBase<U> {
    public ConfigVirtualLine(MenuManager<U> menuManager, String condition) {
        super(menuManager, condition);
    }
}
