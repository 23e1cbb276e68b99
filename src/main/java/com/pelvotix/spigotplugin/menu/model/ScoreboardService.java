package com.pelvotix.spigotplugin.menu.model;

import com.pelvotix.spigotplugin.menu.annotation.NotNull;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Per-player scoreboard display; update needs a non-null title and lines, and clear removes the
 * display.
 */
public interface ScoreboardService {
    /**
     * 初始化化
     */
    void init();

    /**
     * 更新显示
     *
     * @param player 玩家
     * @param title  标题
     * @param lines  每一行
     */
    void update(Player player, @NotNull String title, @NotNull List<String> lines);

    /**
     * 清空显示
     *
     * @param player 玩家
     */
    void clear(Player player);
}
