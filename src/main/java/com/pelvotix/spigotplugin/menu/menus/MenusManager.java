package com.pelvotix.spigotplugin.menu.menus;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.RegisterApi;

import java.io.File;
import java.util.Arrays;

/**
 * Registers every folder under the data folder's "menus" folder as one namespace.
 */
public class MenusManager {
    private static final String MENUS_DIR = "menus";

    public MenusManager() {
        File[] folders = new File(MenuPlugin.instance.getDataFolder(), MENUS_DIR).listFiles(File::isDirectory);
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                RegisterApi.registerMenuConfigFolder(folder);
            }
        }
    }
}
