/*
 * Answers questions about a player's menu state by delegating to the plugin's menu manager, input
 * manager or user service. canJoinMenu folds every failure into false, so callers get a plain yes
 * or no.
 */
package com.pelvotix.spigotplugin.menu.api;

import com.pelvotix.spigotplugin.menu.McMenuManager;
import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigMenu;
import com.pelvotix.spigotplugin.menu.core.context.UserContext;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;

import org.bukkit.entity.Player;

public class MenuApi {
    /**
     * 是否能加入菜单(包括条件校验)
     *
     * @param user      用户对象
     * @param namespace 命名空间
     * @param path      菜单路径
     * @return 是否能加入菜单
     */
    public static boolean canJoinMenu(User user, String namespace, String path) {
        // A disabled menu is refused first. An enabled menu with no condition is allowed, and
        // otherwise the condition check decides.
        try {
            ConfigMenu configMenu = MenuPlugin.instance.getMcMenuManager().getConfigManager().getMenu(namespace, path);
            if (!configMenu.isEnable()) {
                return false;
            }
            if (configMenu.getCondition() == null ||
                    MenuPlugin.instance.getMcMenuManager().checkCondition(user, configMenu.getCondition())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception from looking up the menu or checking its condition counts as not
            // joinable.
            return false;
        }
    }

    public static boolean inMenu(Player p) {
        return MenuPlugin.instance.getMcMenuManager().isInMenu(p);
    }

    public static boolean isPaused(Player p) {
        return MenuPlugin.instance.getMcMenuManager().isPaused(p);
    }

    public static boolean isHidden(Player p) {
        return MenuPlugin.instance.getMcMenuManager().isHidden(p);
    }

    public static McMenuManager.Mode getMode(String player) {
        return MenuPlugin.instance.getMcMenuManager().getMode(player);
    }

    public static boolean inInput(Player p) {
        // True for a player on an input line even while input is paused, since hasInput only
        // checks that an entry exists.
        return MenuPlugin.instance.getInputManager().hasInput(p);
    }

    public static UserContext<User> getUserContext(Player p) throws NotInMenuException {
        // Fetches the User with false, unlike ActionApi, which passes true. The declared
        // NotInMenuException is left to the caller; InputManager.check catches it.
        return MenuPlugin.instance.getMcMenuManager().getContextManager().getContext(
                MenuPlugin.instance.getUserService().get(p, false)
        );
    }

    /**
     * 某个命名空间是否存在
     */
    public static boolean isNamespaceExist(String namespace) {
        return MenuPlugin.instance.getMcMenuManager().getConfigManager().isNamespaceExist(namespace);
    }
}
