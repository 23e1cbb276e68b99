/*
 * Per-player sidebar driven by raw ProtocolLib packets, caching the title and lines last sent to
 * each player so only changes produce packets. A joining player gets an objective named after
 * them; update maps a list of lines onto slots and diffs each against the cache, while clear
 * blanks everything. init() must run first so the join and quit listeners are registered.
 */
package com.pelvotix.spigotplugin.menu.hook.protocollib;

import com.google.common.base.Strings;
import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.annotation.Nullable;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.model.ScoreboardService;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class DefaultScoreboardServiceImpl implements ScoreboardService, Listener {
    /**
     * Last-sent title and lines for one player; items is prefilled with maxLines nulls at creation
     * so get and set by slot index work without growing the list.
     */
    private class Context {
        private String title;
        private List<String> items = new ArrayList<>();

        public Context() {
            for (int i = 0; i < ConfigManager.config.getMaxLines(); i++) {
                items.add(null);
            }
        }

        public String getTitle() {
            return title;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItem(int index, String item) {
            items.set(index, item);
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    private Map<Player, Context> contexts = new HashMap<>();

    @Override
    public void init() {
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);
        Util.log(280);
    }

    /**
     * LOWEST priority runs this before join handlers at later priorities, so the player's
     * objective already exists when they run.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        ProtocolApi.getCreateSidePacket(event.getPlayer().getName()).send(event.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        contexts.remove(event.getPlayer());
    }

    @Override
    public void update(Player p, String title, List<String> items) {
        updateTitle(p, title, Util.hasItem(items));
        for (int index = 0; index < ConfigManager.config.getMaxLines(); index++) {
            // Element i goes to slot maxLinePerPage - 1 - i, so the first element gets the highest
            // index and shows at the top; with maxLinePerPage 10, items[0] lands in slot 9 and
            // items[1] in slot 8. Positions past the list end pass null, clearing that slot.
            updateItem(p, MenuPlugin.instance.getMcMenuManager().getMaxLinePerPage() - index - 1, index >= items.size() ? null : items.get(index));
        }
    }

    @Override
    public void clear(Player p) {
        updateTitle(p, null, false);
        // Walks the cached lines so each slot still holding text gets a remove packet; null slots
        // are skipped by the equality check.
        List<String> oldItems = init(p).getItems();
        for (int index = 0; index < oldItems.size(); index++) {
            updateItem(p, index, oldItems.get(index), null);
        }
    }

    /**
     * 更新标题
     *
     * @param p        玩家
     * @param newTitle 新内容
     * @param hasItem  是否有物品
     */
    private void updateTitle(Player p, String newTitle, boolean hasItem) {
        if (Objects.equals(newTitle, init(p).getTitle())) {
            // 无需更新
            return;
        }

        // 更新
        init(p).setTitle(newTitle);
        ProtocolApi.getUpdateSideTitlePacket(p.getName(), newTitle, hasItem).send(p);
    }

    /**
     * 更新物品
     *
     * @param p       玩家
     * @param index   索引
     * @param newItem 新内容
     */
    private void updateItem(Player p, int index, @Nullable String newItem) {
        String oldItem = init(p).getItems().get(index);
        updateItem(p, index, oldItem, newItem);
    }

    /**
     * 更新物品
     *
     * @param p       玩家
     * @param index   索引
     * @param oldItem 旧内容
     * @param newItem 新内容
     */
    private void updateItem(Player p, int index, @Nullable String oldItem, @Nullable String newItem) {
        if (Objects.equals(oldItem, newItem)) {
            // 无需更新
            return;
        }

        // 更新
        init(p).setItem(index, newItem);

        // The old entry is removed by rebuilding its name from oldItem and the index, so the cache
        // must hold exactly what was sent; a null or empty new item leaves the slot removed with
        // nothing in its place.
        ProtocolApi.getRemoveSideItemPacket(p.getName(), index, oldItem).send(p);
        if (!Strings.isNullOrEmpty(newItem)) {
            ProtocolApi.getUpdateSideItemPacket(p.getName(), index, newItem).send(p);
        }
    }

    /**
     * 初始化context
     *
     * @param p 玩家
     * @return context
     */
    private Context init(Player p) {
        // Lazily creates the cache, so update and clear work even before any context exists for
        // the player.
        return contexts.computeIfAbsent(p, e -> new Context());
    }
}
