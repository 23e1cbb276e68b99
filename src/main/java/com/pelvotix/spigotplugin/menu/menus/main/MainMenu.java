/*
 * Backs the main menu. As the "Main" list parameter it builds, caches and sorts a list of every
 * loaded menu whose path starts with "index", across all namespaces. Each page is filtered to the
 * menus the user can join. As the "Main" page parameter it supplies plugin and mode info through
 * InfoGetter. The cache is rebuilt when the number of menu config folders changes, and after every
 * config reload event.
 */
package com.pelvotix.spigotplugin.menu.menus.main;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.MenuApi;
import com.pelvotix.spigotplugin.menu.api.RegisterApi;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.exception.ContextErrorException;
import com.pelvotix.spigotplugin.menu.core.model.ListGetter;
import com.pelvotix.spigotplugin.menu.core.model.ParamsValue;
import com.pelvotix.spigotplugin.menu.event.ReloadConfigEvent;
import com.pelvotix.spigotplugin.menu.model.ListParamHandler;
import com.pelvotix.spigotplugin.menu.model.PageParamHandler;
import com.pelvotix.spigotplugin.menu.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class MainMenu implements ListParamHandler, Listener, PageParamHandler {
    private static final String PAGE_PARAM_TYPE = "Main";
    private static final String LIST_PARAM_TYPE = "Main";

    public static final String NAMESPACE = "main";
    private static final String INDEX_MENU_PREFIX = "index";

    /**
     * Reads the configured order on each comparison, so a sort always uses the config that is
     * current.
     */
    private final Comparator<IndexMenu> NAMESPACE_COMPARATOR = this::compare;

    /**
     * Folder count seen at the last rebuild, compared in checkRefresh to detect added or removed
     * folders.
     */
    private int preAmount;
    private List<IndexMenu> indexMenus;

    public MainMenu() {
        RegisterApi.registerPageParamHandler(PAGE_PARAM_TYPE, this);
        RegisterApi.registerListParamHandler(LIST_PARAM_TYPE, this);
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onReloadConfig(ReloadConfigEvent event) {
        // Clearing both fields makes the checkRefresh below rebuild the list at once, even when
        // the folder count did not change.
        preAmount = 0;//更新
        indexMenus = null;
        checkRefresh();
    }

    /**
     * A menu's position comes from the configured order map, keyed by namespace:path. Menus
     * missing from the map get the map's size, so they sort after every listed one. With order
     * {"main:index": 0, "guide:indexGuide": 1}, any unlisted menu gets 2. List.sort is stable, so
     * unlisted menus keep the order of the config map iteration.
     */
    private int compare(IndexMenu o1, IndexMenu o2) {
        Integer i1 = ConfigManager.config.getIndexMenuOrder().get(o1.getCompareStr());
        if (i1 == null) {
            i1 = ConfigManager.config.getIndexMenuOrder().size();
        }
        Integer i2 = ConfigManager.config.getIndexMenuOrder().get(o2.getCompareStr());
        if (i2 == null) {
            i2 = ConfigManager.config.getIndexMenuOrder().size();
        }
        return i1 - i2;
    }

    @Override
    public ParamsValue getPageParam(User user, String data, Map<String, String> cmdParams) throws ContextErrorException {
        return new ParamsValue(new InfoGetter(user.getPlayer()));
    }

    @Override
    public ListGetter getListParam(User user, String data, Map<String, String> cmdParams, int pageSize, int page, int start) {
        // The cache is checked on every list request, so folders added since the last rebuild show
        // up without a reload.
        checkRefresh();
        int total = indexMenus.size();
        // Paging happens before the join filter. A page can therefore hold fewer than pageSize
        // entries, and total still counts menus this user cannot join.
        List<ParamsValue> list = CollectionUtil.getPage(indexMenus, 0, pageSize, page, IndexMenu.class).stream()
                .filter(t -> MenuApi.canJoinMenu(user, t.getNamespace(), t.getPath()))
                .map(t -> new ParamsValue(new IndexMenuGetter(t))).collect(Collectors.toList());
        return new ListGetter(total, list);
    }

    /**
     * Rebuilds only when the list is missing or the folder count changed. A change that keeps the
     * count the same is picked up only after a reload event clears the list.
     */
    private void checkRefresh() {
        int nowAmount = MenuPlugin.instance.getMcMenuManager().getConfigManager().getFolders().size();
        if (indexMenus == null || preAmount != nowAmount) {
            preAmount = nowAmount;
            indexMenus = new ArrayList<>();
            for (Map.Entry<String, Map<String, com.pelvotix.spigotplugin.menu.core.manager.ConfigManager<User>.Context>> namespaceEntry : MenuPlugin.instance.getMcMenuManager().getConfigManager().getMenuConfigs().entrySet()) {
                for (Map.Entry<String, com.pelvotix.spigotplugin.menu.core.manager.ConfigManager<User>.Context> menuEntry : namespaceEntry.getValue().entrySet()) {
                    // Only the menu key is tested, so every namespace can add entries, and
                    // "index", "indexGuide" and "indexAbc" all qualify.
                    if (menuEntry.getKey().startsWith(INDEX_MENU_PREFIX)) {
                        indexMenus.add(new IndexMenu(namespaceEntry.getKey(), menuEntry.getKey(), menuEntry.getValue().getTitle()));
                    }
                }
            }
            // Sorting right after the rebuild lets getListParam page the cached list in display
            // order without sorting again.
            indexMenus.sort(NAMESPACE_COMPARATOR);
        }
    }
}
