/*
 * Turns clicks of a player who is in an unpaused menu into menu actions: left click confirms,
 * right click goes back, and right click while sneaking exits. The constructor registers the
 * listener and starts a task that empties the set of handled players every tick, so each player
 * has at most one click handled per tick.
 */
package com.pelvotix.spigotplugin.menu.action;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.ActionApi;
import com.pelvotix.spigotplugin.menu.api.MenuApi;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ClickManager implements Listener {
    /**
     * Players whose click was already handled in the current tick. When add returns false, a
     * repeat is dropped, for example a second interact event for the same player in the same tick.
     */
    private Set<Player> checkedPlayers = new HashSet<>();

    public ClickManager() {
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);

        Bukkit.getScheduler().scheduleSyncRepeatingTask(
                MenuPlugin.instance,
                () -> {
                    checkedPlayers.clear();
                },
                1,
                1
        );
    }

    @EventHandler(
            priority = EventPriority.LOWEST,
            ignoreCancelled = false
    )
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Drops the player who is leaving, so the set holds no reference to them until the next
        // tick clears it.
        checkedPlayers.remove(event.getPlayer());
    }
    
    @EventHandler(
            priority = EventPriority.LOWEST,
            ignoreCancelled = false
    )
    public void onPlayerInteract(PlayerInteractEvent event) {
        final boolean left;
        if (event.getAction() == Action.LEFT_CLICK_AIR ||
                event.getAction() == Action.LEFT_CLICK_BLOCK) {
            left = true;
        } else if (event.getAction() == Action.RIGHT_CLICK_AIR ||
                event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            left = false;
        } else {
            // Physical actions, such as stepping on a pressure plate, fall through to here and are
            // left alone.
            return;
        }

        if (!MenuApi.inMenu(event.getPlayer())) {
            return;
        }

        if (MenuApi.isPaused(event.getPlayer())) {
            return;
        }

        if (!checkedPlayers.add(event.getPlayer())) {
            return;
        }

        // Only the first handled click is cancelled. Ignored repeats and clicks outside a menu
        // keep their normal effect.
        event.setCancelled(true);

        if (left) {
            ActionApi.ok(event.getPlayer());
        } else {
            if (event.getPlayer().isSneaking()) {
                ActionApi.exit(event.getPlayer());
            } else {
                ActionApi.back(event.getPlayer());
            }
        }
    }
}
