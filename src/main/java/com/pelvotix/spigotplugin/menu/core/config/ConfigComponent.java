/*
 * Base for elements placed inside a line. It adds a style string to the inherited manager and
 * condition, and ConfigButton, ConfigSub and ConfigText build on it.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;

public abstract class ConfigComponent<U extends User> extends ConfigBase<U> {
    protected String style;

    public ConfigComponent(MenuManager<U> menuManager, String condition, String style) {
        super(menuManager, condition);
        this.style = style;
    }

    public String getStyle() {
        return style;
    }
}
