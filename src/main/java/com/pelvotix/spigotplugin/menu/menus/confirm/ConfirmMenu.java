/*
 * Opens the "confirm" menu for a player, handing it a message and the commands for the confirm and
 * cancel choices as command parameters.
 */
package com.pelvotix.spigotplugin.menu.menus.confirm;

import com.pelvotix.spigotplugin.menu.annotation.Nullable;
import com.pelvotix.spigotplugin.menu.api.ActionApi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class ConfirmMenu {
    private static final String NAMESPACE = "confirm";
    private static final String PATH = "confirm";

    public ConfirmMenu() {
    }

    //cancelCmd为空则视为无动作
    public void show(Player p, String message, @Nullable String confirmCode, String confirmCmd, @Nullable String cancelCmd) {
        // The null is turned into an empty string so the menu always receives a string value for
        // cancelCmd.
        if (cancelCmd == null) {
            cancelCmd = "";
        }
        Map<String, String> cmdParams = new HashMap<>();
        cmdParams.put("message", message);
        // confirmCode may be null; a HashMap accepts the null value and stores it under this key.
        cmdParams.put("confirmCode", confirmCode);
        cmdParams.put("confirmCmd", confirmCmd);
        cmdParams.put("cancelCmd", cancelCmd);
        ActionApi.join(p, NAMESPACE, PATH, cmdParams);
    }
}
