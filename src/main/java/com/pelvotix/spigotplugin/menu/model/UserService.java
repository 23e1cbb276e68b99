package com.pelvotix.spigotplugin.menu.model;

import com.pelvotix.spigotplugin.menu.core.User;

import org.bukkit.entity.Player;

/**
 * Holds one user of type T per player; remove releases that user's resources and returns it.
 */
public interface UserService<T extends User> {
    /**
     * 获取用户,如果没有,尝试新建
     *
     * @param player    玩家
     * @param newIfNull 玩家数据不存在则新建,并返回
     * @return 用户信息
     */
    T get(Player player, boolean newIfNull);

    /**
     * 删除用户占用的资源,如监听器等
     *
     * @param player         玩家
     * @return 被删除的用户
     */
    T remove(Player player);
}
