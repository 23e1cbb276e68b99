/*
 * Bukkit event raised when a player enters a menu, carrying the player, their user context, a path
 * string and string arguments for listeners to read through getters; the static handler list
 * follows Bukkit's custom-event pattern.
 */
package com.pelvotix.spigotplugin.menu.event;

import com.pelvotix.spigotplugin.menu.annotation.Nullable;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.UserContext;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 创建事件
 */
public class JoinMenuEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private Player p;
    private UserContext<User> userContext;
    private String path;
    private Map<String, String> args;

    public JoinMenuEvent(Player p, UserContext<User> userContext, String path, @Nullable Map<String, String> args) {
        this.p = p;
        this.userContext = userContext;
        this.path = path;
        // A null args map is replaced by an empty HashMap, so getArgs never returns null and
        // listeners can look up keys without a null check.
        this.args = args != null ? args : new HashMap<>();
    }

    public Player getP() {
        return p;
    }

    public UserContext<User> getUserContext() {
        return userContext;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getArgs() {
        return args;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
