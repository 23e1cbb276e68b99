/*
 * Wraps the Vault permission service for permission checks and grants. init must succeed before
 * has, check or addPer is called, because they all use the provider that init stores.
 */
package com.pelvotix.spigotplugin.menu.hook.vault;

import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.util.Util;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultHook {
    /**
     * Stays null until init finds a registered provider.
     */
    private static Permission permission;

    public static boolean init() {
        // With no permission plugin registered, the services manager returns no registration. init
        // then logs this and returns false, and the field stays unset.
        RegisteredServiceProvider<Permission> provider = Bukkit.getServicesManager().getRegistration(Permission.class);
        if (provider == null) {
            Util.log("No permission plugin found!");
            return false;
        }
        permission = provider.getProvider();
        return true;
    }

    public static boolean has(Player p, String per) {
        return permission.has(p, per);
    }

    /**
     * Same test as has, but on failure it also tells the player, using language message 8 filled
     * with the missing permission node.
     */
    public static boolean check(Player p, String per) {
        if (permission.has(p, per)) {
            return true;
        } else {
            LangApi.send(p, 8, per);
            return false;
        }
    }

    public static void addPer(Player p, String per) {
        permission.playerAdd(p, per);
    }
}
