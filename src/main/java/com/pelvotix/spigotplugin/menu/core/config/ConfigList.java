/*
 * A virtual line that stands for a paged list: size is the per-page count that
 * ConfigMenu.getPageSize reports, and lines are the entries configured inside it.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

import java.util.List;

@Getter
public class ConfigList<U extends User> extends ConfigVirtualLine<U> {
    /** 每页数量 */
    private int size;

    private List<ConfigVirtualLine<U>> lines;

    public ConfigList(MenuManager<U> menuManager, String condition, int size, List<ConfigVirtualLine<U>> lines) {
        super(menuManager, condition);
        this.size = size;
        this.lines = lines;
    }
}
