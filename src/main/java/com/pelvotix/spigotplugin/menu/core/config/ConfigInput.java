package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

/**
 * type and defaultValue may be null; a null type accepts any text.
 */
@Getter
public class ConfigInput<U extends User> extends ConfigComponent<U> {
    /** 输入参数名称 */
    private String name;

    private Type type;

    /** 默认值 */
    private String defaultValue;

    public enum Type {
        integer,
        real
    }

    public ConfigInput(MenuManager<U> menuManager, String condition, String style, String name, Type type, String defaultValue) {
        super(menuManager, condition, style);
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }
}
