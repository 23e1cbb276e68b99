/*
 * Root of all menu configuration types: each element keeps the MenuManager it belongs to and an
 * optional condition string, both fixed in the constructor.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;

public abstract class ConfigBase<U extends User> {
    protected MenuManager<U> menuManager;
    /** 生效条件 */
    protected String condition;

    public ConfigBase(MenuManager<U> menuManager, String condition) {
        this.menuManager = menuManager;
        this.condition = condition;
    }

    public MenuManager<U> getMenuManager() {
        return menuManager;
    }

    public String getCondition() {
        return condition;
    }
}
