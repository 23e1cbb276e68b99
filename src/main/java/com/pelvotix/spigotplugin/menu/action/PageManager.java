/*
 * Turns hotbar slot changes of a player in an unpaused menu into menu navigation. In free mode,
 * scrolling moves up or down. In the two standard modes, the held slot is kept on a resting slot
 * and each other slot acts as a key for ok, back, exit, up or down. Up and down moves are queued
 * as Action items into a per-player TokenLimit built from the page speed limit setting, and each
 * move rechecks the player's state when it runs.
 */
package com.pelvotix.spigotplugin.menu.action;

import com.pelvotix.spigotplugin.menu.McMenuManager;
import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.ActionApi;
import com.pelvotix.spigotplugin.menu.api.MenuApi;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.limit.Item;
import com.pelvotix.spigotplugin.menu.limit.limits.TokenLimit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PageManager implements Listener {
    /**
     * Hotbar slots run from 0 to 8, and these bounds detect a scroll that wraps around.
     */
    private static final int SLOT_START = 0;
    private static final int SLOT_END = 8;

    /**
     * One queued up or down move. execute may run later than the event, so it checks again that
     * the player is online, in a menu and not paused.
     */
    private class Action implements Item<TokenLimit.TokenFullDropReason> {
        private Player p;
        private boolean up;
        private boolean shift;

        public Action(Player p, boolean up, boolean shift) {
            this.p = p;
            this.up = up;
            this.shift = shift;
        }

        public Player getP() {
            return p;
        }

        @Override
        public void execute() {
            if (!p.isOnline()) {
                return;
            }

            if (!MenuApi.inMenu(p)) {
                return;
            }

            if (MenuApi.isPaused(p)) {
                return;
            }

            if (up) {
                ActionApi.up(p, shift);
            } else {
                ActionApi.down(p, shift);
            }
        }

        @Override
        public void drop(TokenLimit.TokenFullDropReason reason) {

        }
    }

    private Map<Player, TokenLimit> limits = new HashMap<>();

    public PageManager() {
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);
    }

    @EventHandler(
            priority = EventPriority.HIGHEST,
            ignoreCancelled = true
    )
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {
        if (!MenuApi.inMenu(event.getPlayer())) {
            return;
        }

        if (MenuApi.isPaused(event.getPlayer())) {
            return;
        }

        boolean shift = event.getPlayer().isSneaking();

        final boolean next;
        McMenuManager.Mode mode = MenuApi.getMode(event.getPlayer().getName());
        if (mode == McMenuManager.Mode.free) {
            // Wrapping from the last slot to the first counts as forward, and the reverse counts
            // as back. Otherwise the slot number decides: 3 to 4 gives next true, and 5 to 2 gives
            // next false.
            if (event.getPreviousSlot() == SLOT_END && event.getNewSlot() == SLOT_START) {
                //正向滚动
                next = true;
            } else if (event.getPreviousSlot() == SLOT_START && event.getNewSlot() == SLOT_END) {
                //反向滚动
                next = false;
            } else {
                //不是第一个，也不是最后一个
                next = event.getNewSlot() > event.getPreviousSlot();
            }
        } else {
            int slotUp;
            int slotOk;
            if (mode == McMenuManager.Mode.standard) {
                slotUp = McMenuManager.SLOT_KEY_UP;
                slotOk = McMenuManager.SLOT_KEY_OK;
            } else if (mode == McMenuManager.Mode.standard2) {
                slotUp = McMenuManager.SLOT_KEY_UP2;
                slotOk = McMenuManager.SLOT_KEY_OK2;
            } else {
                throw new RuntimeException();
            }
            // Moving onto the resting slot is allowed and triggers nothing.
            if (event.getNewSlot() == McMenuManager.SLOT_SM) {
                return;
            }
            event.setCancelled(true);
            // The event is cancelled so the held slot does not change. A change that did not start
            // from the resting slot only puts the player back on it, so keys act only from that
            // slot.
            if (event.getPreviousSlot() != McMenuManager.SLOT_SM) {
                event.getPlayer().getInventory().setHeldItemSlot(McMenuManager.SLOT_SM);
                return;
            }

            // Confirm, back and exit run at once and bypass the speed limit. Only up and down
            // moves are rate limited.
            if (event.getNewSlot() == slotOk) {
                ActionApi.ok(event.getPlayer());
                return;
            } else if(event.getNewSlot() == McMenuManager.SLOT_KEY_BACK) {
                if (shift) {
                    ActionApi.exit(event.getPlayer());
                } else {
                    ActionApi.back(event.getPlayer());
                }
                return;
            } else {
                if(event.getNewSlot() == McMenuManager.SLOT_WHEEL_UP || event.getNewSlot() == slotUp) {
                    next = false;
                } else if(event.getNewSlot() == McMenuManager.SLOT_WHEEL_DOWN || event.getNewSlot() == McMenuManager.SLOT_KEY_DOWN) {
                    next = true;
                } else {
                    // Any other slot does nothing, though the change stays cancelled.
                    return;
                }
            }
        }

        // The Action takes up as the inverse of next, so next true queues a down move.
        limits.computeIfAbsent(
                        event.getPlayer(),
                        k -> TokenLimit.load(ConfigManager.config.getPageSpeedLimit())
                )
                .addItem(new Action(event.getPlayer(), !next, shift));
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        TokenLimit limit = limits.remove(event.getPlayer());
        if (limit != null) {
            // The limit is disabled before it is forgotten. A player who rejoins gets a new one
            // built from the current setting.
            limit.disable();
        }
    }
}
