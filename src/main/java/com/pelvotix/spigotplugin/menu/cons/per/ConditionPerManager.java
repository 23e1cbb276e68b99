/*
 * Condition handler registered under the name per that is met exactly when VaultHook.has returns
 * true for the player and the condition data.
 */
package com.pelvotix.spigotplugin.menu.cons.per;

import com.pelvotix.spigotplugin.menu.api.RegisterApi;
import com.pelvotix.spigotplugin.menu.hook.vault.VaultHook;
import com.pelvotix.spigotplugin.menu.model.ConditionHandler;

import org.bukkit.entity.Player;

public class ConditionPerManager implements ConditionHandler {
    private static final String NAME = "per";

    public ConditionPerManager() {
        RegisterApi.registerConditionHandler(NAME, this);
    }

    @Override
    public boolean checkCondition(Player player, String data) {
        return VaultHook.has(player, data);
    }
}
