/*
 * Bukkit event reporting that a player's menu line moved from preLine to nowLine; both handler
 * accessors share one static list, as Bukkit's custom-event pattern requires.
 */
package com.pelvotix.spigotplugin.menu.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 行数改变事件
 */
public class ChangeLineEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private Player p;
    private int preLine;
    private int nowLine;

    public ChangeLineEvent(Player p, int preLine, int nowLine) {
        this.p = p;
        this.preLine = preLine;
        this.nowLine = nowLine;
    }

    public Player getP() {
        return p;
    }

    public int getPreLine() {
        return preLine;
    }

    public int getNowLine() {
        return nowLine;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
