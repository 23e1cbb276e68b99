/*
 * Describes a clickable button component: its content, the command to run, the Mode that decides
 * what the menu does after the command, and a set of optional parameter names.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

import java.util.Set;

@Getter
public class ConfigButton<U extends User> extends ConfigComponent<U> {
    private String content;

    /** 命令 */
    private String cmd;

    /** 执行命令后 */
    private Mode mode;

    /** 可选参数列表 */
    private Set<String> optional;

    public enum Mode {
        /** 退出菜单 */
        exit,
        /** 返回上一菜单 */
        back,
        /** 保持在当前菜单 */
        stay,
        /** 刷新当前菜单 */
        refresh
    }

    public ConfigButton(MenuManager<U> menuManager, String condition, String style, String content, String cmd, String mode,
                        Set<String> optional) {
        super(menuManager, condition, style);
        this.content = content;
        this.cmd = cmd;
        // Mode.valueOf matches enum names exactly and case-sensitively, so a value such as "Exit"
        // throws IllegalArgumentException, and a null mode throws NullPointerException.
        this.mode = Preconditions.checkNotNull(Mode.valueOf(mode));
        this.optional = optional;
    }
}
