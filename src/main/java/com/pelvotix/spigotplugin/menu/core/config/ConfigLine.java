/*
 * A concrete numbered menu line built from a list of components. The constructor sorts those
 * components into the button, sub and input fields, which callers read to tell what the line does.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.core.Constants;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

import java.util.List;

@Getter
public class ConfigLine<U extends User> extends ConfigVirtualLine<U> {
    private int no;

    private List<ConfigComponent<U>> components;

    /** 子菜单名称 */
    private String subName;

    /** 描述 */
    private String description;

    private ConfigButton<U> button;
    private ConfigSub<U> sub;
    private ConfigInput<U> input;

    public ConfigLine(MenuManager<U> menuManager, String condition, int no, List<ConfigComponent<U>> components, String subName,
                      String description) {
        super(menuManager, condition);
        // A null subName is allowed; a non-null one containing Constants.SUB_LIST_APPENDER throws
        // IllegalArgumentException.
        if (subName != null) {
            Preconditions.checkArgument(!subName.contains(Constants.SUB_LIST_APPENDER));
        }
        this.no = no;
        this.components = components;
        this.subName = subName;
        this.description = description;

        // If several components share a type, the later one wins, so each field keeps the last
        // button, sub or input in list order; other components set none.
        for (ConfigComponent<U> configComponent : components) {
            if (configComponent instanceof ConfigButton) {
                button = (ConfigButton<U>) configComponent;
            } else if (configComponent instanceof ConfigSub) {
                sub = (ConfigSub<U>) configComponent;
            } else if (configComponent instanceof ConfigInput) {
                input = (ConfigInput<U>) configComponent;
            }
        }

        // A line may hold a button or a sub but not both, otherwise IllegalArgumentException; an
        // input may sit alongside either.
        Preconditions.checkArgument(button == null || sub == null);
    }

    /**
     * 支持点击
     */
    public boolean hasAction() {
        return button != null || input != null;
    }
}
