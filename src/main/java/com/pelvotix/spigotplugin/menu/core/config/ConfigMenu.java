/*
 * Top-level description of one menu: its enable flag, title, page and list context names, and
 * virtual lines. The constructor finds the ConfigList among the lines so that getPageSize can
 * report its per-page count.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

import java.util.List;

@Getter
public class ConfigMenu<U extends User> extends ConfigBase<U> {
    /** 是否启用 */
    private boolean enable;
    /** 标题 */
    private String title;
    /** 页面Context */
    private String pageContext;
    /** 列表Context */
    private String listContext;

    private List<ConfigVirtualLine<U>> lines;

    private ConfigList<U> list;

    public ConfigMenu(MenuManager<U> menuManager, String condition, boolean enable, String title, String pageContext,
                      String listContext, List<ConfigVirtualLine<U>> lines) {
        super(menuManager, condition);
        this.enable = enable;
        this.title = title;
        this.pageContext = pageContext;
        this.listContext = listContext;
        this.lines = lines;

        // Only direct entries of lines are scanned. A second ConfigList throws RuntimeException,
        // so a menu has at most one list.
        for (ConfigVirtualLine<U> line : lines) {
            if (line instanceof ConfigList) {
                if (list != null) {
                    throw new RuntimeException();
                }
                list = (ConfigList<U>) line;
            }
        }
    }

    /**
     * A menu without a list reports 0; one whose list has size 10 reports 10.
     */
    public int getPageSize() {
        if (list != null) {
            return list.getSize();
        } else {
            return 0;
        }
    }
}
