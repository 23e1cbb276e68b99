/*
 * Keeps one UserImpl per Player in a map, creating it only on request and dropping it on remove.
 */
package com.pelvotix.spigotplugin.menu.userimpl;

import com.pelvotix.spigotplugin.menu.model.UserService;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class UserServiceImpl implements UserService<UserImpl> {
    private Map<Player,UserImpl> users = new HashMap<>();

    @Override
    public UserImpl get(Player player, boolean newIfNull) {
        if (newIfNull) {
            // computeIfAbsent builds a user only on the first call, so later calls return the same
            // instance; with newIfNull false an unknown player gives null.
            return users.computeIfAbsent(player,key -> new UserImpl(player));
        } else {
            return users.get(player);
        }
    }

    @Override
    public UserImpl remove(Player player) {
        return users.remove(player);
    }
}
