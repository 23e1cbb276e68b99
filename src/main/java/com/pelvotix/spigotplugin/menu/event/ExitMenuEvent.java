/*
 * Bukkit event naming the player leaving a menu; getHandlers and getHandlerList return the same
 * static list, which Bukkit needs to register listeners.
 */
package com.pelvotix.spigotplugin.menu.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 退出事件
 */
public class ExitMenuEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private Player p;

    public ExitMenuEvent(Player p) {
        this.p = p;
    }

    public Player getP() {
        return p;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
