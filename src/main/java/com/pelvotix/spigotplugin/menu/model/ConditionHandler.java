package com.pelvotix.spigotplugin.menu.model;

import org.bukkit.entity.Player;

/**
 * Decides whether the player meets the given condition string; true means the condition holds.
 */
public interface ConditionHandler {
    /**
     * 条件判断接口
     *
     * @param player    玩家
     * @param condition 条件
     * @return 是否满足条件
     */
    boolean checkCondition(Player player, String condition);
}
