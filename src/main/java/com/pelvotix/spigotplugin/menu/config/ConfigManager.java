/*
 * Loads config.yml from the data folder into the static Config field, first extracting the jar's
 * resource entries when the data folder does not yet exist, then firing a ReloadConfigEvent; the
 * constructor does the first load. If Config.load throws, the event is not fired and the previous
 * Config stays in place.
 */
package com.pelvotix.spigotplugin.menu.config;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.event.ReloadConfigEvent;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    private static final String CONFIG_FILE = "config.yml";

    private static final String SOURCE_DIR = "resource";

    /**
     * Shared by the whole plugin and replaced as a whole object on each successful load.
     */
    public static Config config;

    public ConfigManager() throws Exception {
        reload();
    }

    /**
     * 重载配置
     */
    public void reload() throws Exception {
        // Extraction comes first so a fresh install has a config.yml to read.
        generate();

        YamlConfiguration c = Util.loadConfigByUTF8(new File(MenuPlugin.instance.getDataFolder(), CONFIG_FILE));
        config = Config.load(c);

        ReloadConfigEvent event = new ReloadConfigEvent();
        Bukkit.getPluginManager().callEvent(event);
    }

    private void generate() {
        // Any existing data folder, even an empty one, skips extraction entirely, so missing files
        // are not restored later.
        if (MenuPlugin.instance.getDataFolder().exists()) {
            Util.log("[Generate] Plugin folder exists, no generate.");
            return;
        }
        Util.log("[Generate] Generate files.");
        //release resource folder
        ZipInputStream jis = null;
        FileOutputStream fos = null;
        try {
            jis = new ZipInputStream(new FileInputStream(MenuPlugin.instance.getFile()));
            byte[] buff = new byte[1024];
            File dir = MenuPlugin.instance.getDataFolder();
            ZipEntry entry;
            while ((entry = jis.getNextEntry()) != null) {
                try {
                    // Only entries under the resource prefix are copied, with the prefix removed,
                    // so 'resource/config.yml' is written as config.yml in the data folder.
                    if (!entry.getName().startsWith(SOURCE_DIR)) {
                        continue;
                    }

                    String suffix = entry.getName().substring(SOURCE_DIR.length());
                    if (entry.isDirectory()) {
                        //create dir
                        new File(dir, suffix).mkdirs();
                    } else {
                        //create file
                        File outFile = new File(dir, suffix);
                        if (outFile.exists()) {//skip
                            continue;
                        }

                        outFile.getParentFile().mkdirs();
                        outFile.createNewFile();
                        fos = new FileOutputStream(outFile);
                        int read;
                        // The zip stream reports end of data at the end of the current entry, so
                        // this loop copies exactly one file.
                        while ((read = jis.read(buff)) > 0) {
                            fos.write(buff, 0, read);
                        }
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (jis != null) {
                    jis.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
