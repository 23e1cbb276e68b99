/*
 * Describes a menu that can be listed on the main menu: its namespace, its path and the title from
 * its config.
 */
package com.pelvotix.spigotplugin.menu.menus.main;

public class IndexMenu {
    private String namespace;
    private String path;
    private String defaultTitle;
    private String compareStr;

    public IndexMenu(String namespace, String path, String defaultTitle) {
        this.namespace = namespace;
        this.path = path;
        this.defaultTitle = defaultTitle;
        // Joined as "namespace:path", for example "guide:indexGuide". MainMenu uses this string as
        // the key into the configured index order.
        this.compareStr = namespace + ":" + path;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getCompareStr() {
        return compareStr;
    }
}
