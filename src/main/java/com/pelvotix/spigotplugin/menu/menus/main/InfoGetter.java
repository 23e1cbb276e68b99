/*
 * Supplies plugin information and the viewing player's menu mode to the parameter formatter,
 * looked up by key.
 */
package com.pelvotix.spigotplugin.menu.menus.main;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.MenuApi;
import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.util.ParamUtil;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;

public class InfoGetter implements ParamUtil.ValueGetter {
    private Player p;

    public InfoGetter(Player p) {
        this.p = p;
    }

    @Nullable
    @Override
    public String apply(@Nullable String key) {
        if ("name".equalsIgnoreCase(key)) {
            // Name and version come from the plugin description. Author and website return fixed
            // strings.
            return MenuPlugin.instance.getDescription().getName();
        } else if ("version".equalsIgnoreCase(key)) {
            return MenuPlugin.instance.getDescription().getVersion();
        } else if ("author".equalsIgnoreCase(key)) {
            return "example-author";
        } else if ("website".equalsIgnoreCase(key)) {
            return "http://menu.example";
        } else if ("mode".equalsIgnoreCase(key)) {
            // The mode is looked up by player name on every call, so a mode change shows up the
            // next time the page is drawn.
            return MenuApi.getMode(p.getName()).name();
        } else if ("modeShow".equalsIgnoreCase(key)) {
            // modeShow turns the mode into a language message: 2000 for free, 2010 for standard
            // and 2020 for standard2. Any other mode falls through to null.
            switch (MenuApi.getMode(p.getName())) {
                case free:
                    return LangApi.get(2000);
                case standard:
                    return LangApi.get(2010);
                case standard2:
                    return LangApi.get(2020);
            }
            return null;
        } else {
            return null;
        }
    }
}
