/*
 * Loads numbered language messages from lang.yml in the plugin's data folder and formats them with
 * parameters on request. It loads once when built and again on every config reload event. The
 * listener is registered in the constructor, so a single instance should be created.
 */
package com.pelvotix.spigotplugin.menu.lang;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.event.ReloadConfigEvent;
import com.pelvotix.spigotplugin.menu.util.ParamUtil;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class LangManager implements Listener {
    private static final String LANG_FILE = "lang.yml";
    private static final String LANG_PREFIX = "lang-";

    /**
     * Replaced by a new map on every reload rather than changed in place, so lookups keep using
     * the old map until the new one is assigned.
     */
    private Map<Integer, String> lang;

    public LangManager() {
        reload();
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);
    }

    /**
     * LOW priority makes Bukkit run this before listeners of NORMAL or higher priority for the
     * same reload event.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onReloadConfig(ReloadConfigEvent event) {
        reload();
    }

    public String get(int id, Object... objects) {
        return ParamUtil.convert(lang.get(id), false, objects);
    }

    private void reload() {
        File langFile = new File(MenuPlugin.instance.getDataFolder(), LANG_FILE);
        YamlConfiguration config = Util.loadConfigByUTF8(langFile);
        lang = new HashMap<>();
        // Only top-level keys are read, and any key without the "lang-" prefix is ignored.
        for (String key : config.getKeys(false)) {
            if (key.startsWith(LANG_PREFIX)) {
                // The id is the text between the first and second dash, so "lang-8" gives 8. A key
                // such as "lang-x" throws NumberFormatException and ends the reload.
                int id = Integer.parseInt(key.split("-")[1]);
                String content = Util.convert(config.getString(key));
                lang.put(id, content);
            }
        }
    }
}
