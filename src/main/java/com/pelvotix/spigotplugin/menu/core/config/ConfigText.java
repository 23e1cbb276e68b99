/*
 * A plain text component that holds content only.
 */
package com.pelvotix.spigotplugin.menu.core.config;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;

@Getter
public class ConfigText<U extends User> extends ConfigComponent<U> {
    private String content;

    /**
     * Shortcut for unconditional, unstyled text: condition and style are both passed as null.
     */
    public ConfigText(MenuManager<U> menuManager, String content) {
        super(menuManager, null, null);
        this.content = content;
    }

    public ConfigText(MenuManager<U> menuManager, String condition, String style, String content) {
        super(menuManager, condition, style);
        this.content = content;
    }
}
