// Stand-in for the Scoreboard plug-in's PanelApi: one sidebar objective per panel on the stand-in client.
package com.pelvotix.spigotplugin.scoreboard.api;

import org.bukkit.entity.Player;

import standin.Client;
import standin.StandInPlayer;

public final class PanelApi {
    private PanelApi() {
    }

    private static Client client(Player p) {
        return ((StandInPlayer) p).getClient();
    }

    /**
     * The objective of a panel; its name can not be a player's.
     */
    private static String objective(String panel) {
        return "panel:" + panel;
    }

    /**
     * Creates the panel if needed and shows it in the sidebar.
     */
    public static void showDisplayPanel(Player p, String panel) {
        client(p).create(objective(panel), "", false);
        client(p).display(objective(panel));
    }

    public static void setTitle(Player p, String panel, String title) {
        client(p).create(objective(panel), "", false);
        client(p).setTitle(objective(panel), title == null ? "" : title);
    }

    /**
     * The text in slot N has score N; null text empties the slot.
     */
    public static void setItem(Player p, String panel, int slot, String text) {
        client(p).create(objective(panel), "", false);
        client(p).setRow(objective(panel), "#" + slot, text, slot);
    }

    public static void removeDisplayPanel(Player p, String panel) {
        client(p).remove(objective(panel));
    }
}
