/*
 * Exposes one sample player's name, health and maxHealth as text values to the parameter
 * formatter, looked up by key.
 */
package com.pelvotix.spigotplugin.menu.menus.guide;

import com.pelvotix.spigotplugin.menu.util.ParamUtil;

import javax.annotation.Nullable;

public class PlayerGetter implements ParamUtil.ValueGetter {
    private FakePlayer player;

    public PlayerGetter(FakePlayer player) {
        this.player = player;
    }

    @Nullable
    @Override
    public String apply(@Nullable String key) {
        // Key matching ignores case, so "MAXHEALTH" works too. A null or unknown key returns null,
        // because equalsIgnoreCase(null) is false.
        if ("name".equalsIgnoreCase(key)) {
            return player.getName();
        } else if ("health".equalsIgnoreCase(key)) {
            return player.getHealth() + "";
        } else if ("maxHealth".equalsIgnoreCase(key)) {
            return player.getMaxHealth() + "";
        } else {
            return null;
        }
    }
}
