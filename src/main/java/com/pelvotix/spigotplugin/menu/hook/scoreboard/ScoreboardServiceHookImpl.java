/*
 * Shows a player a scoreboard panel called "menu" through the panel API, with a title and one line
 * per menu item, and removes that panel again on clear.
 */
package com.pelvotix.spigotplugin.menu.hook.scoreboard;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.model.ScoreboardService;
import com.pelvotix.spigotplugin.menu.util.Util;
import com.pelvotix.spigotplugin.scoreboard.api.PanelApi;

import java.util.List;

import org.bukkit.entity.Player;

public class ScoreboardServiceHookImpl implements ScoreboardService {
    private static final String PANEL_NAME = "menu";

    public ScoreboardServiceHookImpl() {
    }

    @Override
    public void init() {
        Util.log(290);
    }

    @Override
    public void update(Player p, String title, List<String> items) {
        // The panel is shown before the title and lines are set, so those writes target a panel
        // that exists for this player.
        PanelApi.showDisplayPanel(p, PANEL_NAME);
        PanelApi.setTitle(p, PANEL_NAME, title);
        // Each loop pass writes one slot, counting down from the top: with getMaxLinePerPage() 10,
        // item 0 goes to slot 9 and item 1 to slot 8. Passes past the end of items write null, so
        // lines left from a longer earlier list are overwritten.
        for (int i = 0; i < ConfigManager.config.getMaxLines(); i++) {
            PanelApi.setItem(p, PANEL_NAME, MenuPlugin.instance.getMcMenuManager().getMaxLinePerPage() - i - 1, i >= items.size() ? null : items.get(i));
        }
    }

    @Override
    public void clear(Player p) {
        PanelApi.removeDisplayPanel(p, PANEL_NAME);
    }
}
