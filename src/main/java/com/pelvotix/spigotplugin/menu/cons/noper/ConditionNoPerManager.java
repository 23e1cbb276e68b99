/*
 * Condition handler registered under the name noPer that is met exactly when VaultHook.has returns
 * false for the player and the condition data, the inverse of the per handler.
 */
package com.pelvotix.spigotplugin.menu.cons.noper;

import com.pelvotix.spigotplugin.menu.api.RegisterApi;
import com.pelvotix.spigotplugin.menu.hook.vault.VaultHook;
import com.pelvotix.spigotplugin.menu.model.ConditionHandler;

import org.bukkit.entity.Player;

public class ConditionNoPerManager implements ConditionHandler {
    private static final String NAME = "noPer";

    public ConditionNoPerManager() {
        RegisterApi.registerConditionHandler(NAME, this);
    }

    @Override
    public boolean checkCondition(Player player, String data) {
        return !VaultHook.has(player, data);
    }
}
