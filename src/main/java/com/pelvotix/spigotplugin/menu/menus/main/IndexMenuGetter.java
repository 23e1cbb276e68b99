/*
 * Exposes one listed index menu's namespace, path and default title to the parameter formatter,
 * looked up by key.
 */
package com.pelvotix.spigotplugin.menu.menus.main;

import com.pelvotix.spigotplugin.menu.util.ParamUtil;

import javax.annotation.Nullable;

public class IndexMenuGetter implements ParamUtil.ValueGetter {
    private IndexMenu indexMenu;

    public IndexMenuGetter(IndexMenu indexMenu) {
        this.indexMenu = indexMenu;
    }

    @Nullable
    @Override
    public String apply(@Nullable String key) {
        // Key matching ignores case, and a null or unknown key returns null, so the formatter gets
        // no value for it.
        if ("namespace".equalsIgnoreCase(key)) {
            return indexMenu.getNamespace();
        } else if ("path".equalsIgnoreCase(key)) {
            return indexMenu.getPath();
        } else if ("defaultTitle".equalsIgnoreCase(key)) {
            return indexMenu.getDefaultTitle();
        } else {
            return null;
        }
    }
}
