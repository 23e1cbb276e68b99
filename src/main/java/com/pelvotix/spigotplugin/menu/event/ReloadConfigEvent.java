package com.pelvotix.spigotplugin.menu.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 重载配置事件
 */
public class ReloadConfigEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Must return the same list as getHandlers, since Bukkit registers listeners through it.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
