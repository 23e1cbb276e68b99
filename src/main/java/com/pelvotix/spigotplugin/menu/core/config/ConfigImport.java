/*
 * A virtual line entry that holds a path string in addition to the inherited manager and
 * condition, all set at construction.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

@Getter
public class ConfigImport<U extends User> extends ConfigVirtualLine<U> {
    private String path;

    public ConfigImport(MenuManager<U> menuManager, String condition, String path) {
        super(menuManager, condition);
        this.path = path;
    }
}
