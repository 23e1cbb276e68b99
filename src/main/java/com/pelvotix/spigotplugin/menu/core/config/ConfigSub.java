/*
 * A component that names a sub-menu entry, whether it starts open, and a group string.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.core.Constants;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

@Getter
public class ConfigSub<U extends User> extends ConfigComponent<U> {
    /** 子菜单名称 */
    private String name;

    /** 默认展开 */
    private boolean defaultOpen;

    private String group;

    public ConfigSub(MenuManager<U> menuManager, String condition, String style, String name, boolean defaultOpen, String group) {
        super(menuManager, condition, style);
        // A null name throws NullPointerException here, and a name containing
        // Constants.SUB_LIST_APPENDER throws IllegalArgumentException, the same rule ConfigLine
        // applies to subName.
        Preconditions.checkArgument(!name.contains(Constants.SUB_LIST_APPENDER));
        this.name = name;
        this.defaultOpen = defaultOpen;
        this.group = group;
    }

}
