/*
 * Holds eight display strings read from a configuration section, one for each combination of three
 * flags: whether the line is the current one, whether it has an action, and whether it is the Sub
 * variant. The constructor is private, so the static load method is the only way to build an
 * instance. load reads each key with getString and passes the result through Util.convert before
 * storing it. Bukkit's getString yields null for a missing key, so what a missing key becomes
 * depends on how Util.convert treats null. There are no setters, so the values stay as loaded
 * until a new instance is loaded. Key names match the getter names exactly; for example, the key
 * notCurrentNoActionSub feeds getNotCurrentNoActionSub.
 */
package com.pelvotix.spigotplugin.menu.config;

import com.pelvotix.spigotplugin.menu.util.Util;

import org.bukkit.configuration.ConfigurationSection;

public class LineConfig {
    private String currentAction;
    private String notCurrentAction;
    private String currentNoAction;
    private String notCurrentNoAction;
    private String currentActionSub;
    private String notCurrentActionSub;
    private String currentNoActionSub;
    private String notCurrentNoActionSub;

    private LineConfig(String currentAction, String notCurrentAction, String currentNoAction,
                       String notCurrentNoAction, String currentActionSub, String notCurrentActionSub,
                       String currentNoActionSub, String notCurrentNoActionSub) {
        this.currentAction = currentAction;
        this.notCurrentAction = notCurrentAction;
        this.currentNoAction = currentNoAction;
        this.notCurrentNoAction = notCurrentNoAction;
        this.currentActionSub = currentActionSub;
        this.notCurrentActionSub = notCurrentActionSub;
        this.currentNoActionSub = currentNoActionSub;
        this.notCurrentNoActionSub = notCurrentNoActionSub;
    }

    public String getCurrentAction() {
        return currentAction;
    }

    public String getNotCurrentAction() {
        return notCurrentAction;
    }

    public String getCurrentNoAction() {
        return currentNoAction;
    }

    public String getNotCurrentNoAction() {
        return notCurrentNoAction;
    }

    public String getCurrentActionSub() {
        return currentActionSub;
    }

    public String getNotCurrentActionSub() {
        return notCurrentActionSub;
    }

    public String getCurrentNoActionSub() {
        return currentNoActionSub;
    }

    public String getNotCurrentNoActionSub() {
        return notCurrentNoActionSub;
    }

    /**
     * Keys are read relative to the given section, so callers pass the section that holds these
     * eight keys, not the file root.
     */
    public static LineConfig load(ConfigurationSection config) {
        String currentAction = Util.convert(config.getString("currentAction"));
        String notCurrentAction = Util.convert(config.getString("notCurrentAction"));
        String currentNoAction = Util.convert(config.getString("currentNoAction"));
        String notCurrentNoAction = Util.convert(config.getString("notCurrentNoAction"));
        String currentActionSub = Util.convert(config.getString("currentActionSub"));
        String notCurrentActionSub = Util.convert(config.getString("notCurrentActionSub"));
        String currentNoActionSub = Util.convert(config.getString("currentNoActionSub"));
        String notCurrentNoActionSub = Util.convert(config.getString("notCurrentNoActionSub"));
        return new LineConfig(
                currentAction,
                notCurrentAction,
                currentNoAction,
                notCurrentNoAction,
                currentActionSub,
                notCurrentActionSub,
                currentNoActionSub,
                notCurrentNoActionSub
        );
    }
}
