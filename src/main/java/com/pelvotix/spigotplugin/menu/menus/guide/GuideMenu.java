/*
 * Supplies the "MenuGuide" list parameter: a fixed set of 18 generated sample players, paged for
 * display. It also tracks whether a player has closed the guide. That state is a Vault permission,
 * not a field here, so it is kept as long as the permission is kept.
 */
package com.pelvotix.spigotplugin.menu.menus.guide;

import com.pelvotix.spigotplugin.menu.api.RegisterApi;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.model.ListGetter;
import com.pelvotix.spigotplugin.menu.core.model.ParamsValue;
import com.pelvotix.spigotplugin.menu.hook.vault.VaultHook;
import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.model.ListParamHandler;
import com.pelvotix.spigotplugin.menu.util.CollectionUtil;
import com.pelvotix.spigotplugin.menu.util.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class GuideMenu implements ListParamHandler {
    public static final String NAMESPACE = "guide";
    public static final String INDEX_MENU_PATH = "indexGuide";

    private static final String LIST_PARAM_TYPE = "MenuGuide";

    private static final String PER_CLOSE = "per.menu.guide.close";

    /**
     * Built once in the constructor with random health values. Every user and every page therefore
     * sees the same players until a new GuideMenu is created.
     */
    private List<FakePlayer> fakePlayers;

    public GuideMenu() {
        RegisterApi.registerListParamHandler(LIST_PARAM_TYPE, this);
        fakePlayers = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            // Each name is language message 500 filled with the index, 0 to 17.
            String name = LangApi.get(500, i);
            int maxHealth = MathUtil.nextInt(20, 30);
            // Health is drawn after maxHealth and bounded by it, so a sample player's health never
            // starts above its maximum.
            int health = MathUtil.nextInt(1, maxHealth);
            fakePlayers.add(new FakePlayer(name, health, maxHealth));
        }
    }

    /**
     * The guide counts as open until the player holds the close permission, so a player without a
     * permission plugin entry sees it as open.
     */
    public boolean isGuideOpen(Player p) {
        return !VaultHook.has(p, PER_CLOSE);
    }

    public void closeGuide(Player p) {
        // Closing grants a permission and does not revoke anything. This class has no way to
        // reopen the guide.
        VaultHook.addPer(p, PER_CLOSE);
    }

    @Override
    public ListGetter getListParam(User user, String data, Map<String, String> cmdParams, int pageSize, int page, int start) {
        // total is the size of the whole list, not of the returned page, so the menu can work out
        // how many pages there are.
        int total = fakePlayers.size();
        List<FakePlayer> players = CollectionUtil.getPage(fakePlayers, 0, pageSize, page);
        List<ParamsValue> list = new ArrayList<>();
        players.forEach(player -> {
            list.add(new ParamsValue(new PlayerGetter(player)));
        });
        return new ListGetter(total, list);
    }
}
