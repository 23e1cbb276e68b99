package com.pelvotix.spigotplugin.menu.hook.papi;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/**
 * Papi挂钩
 */
public class PapiHook {
    /**
     * 替换变量
     * @param p 玩家
     * @param name 变量名(不带百分号)
     * @return 替换结果
     */
    public static String convertParam(Player p, String name){
        // The name gets wrapped in percent signs here, so "player_name" is looked up as
        // "%player_name%".
        return PlaceholderAPI.setPlaceholders(p, "%" + name + "%");
    }
}
