/*
 * Adapts the generic MenuManager to this plugin. It renders lines, titles, texts, inputs, buttons
 * and subs with formats from ConfigManager.config and resolves placeholders through PapiHook. Page
 * parameters, list parameters and conditions are dispatched by a "name:value" context to handlers
 * that other code registers by name. Config reloads and player quits are handled by listening for
 * those events. Each player has a control mode, keyed by name; outside the free mode it keeps the
 * player's held hotbar slot pinned to SLOT_SM while the player is in a menu.
 */
package com.pelvotix.spigotplugin.menu;

import com.google.common.base.Strings;
import com.pelvotix.spigotplugin.menu.api.MenuApi;
import com.pelvotix.spigotplugin.menu.config.ButtonConfig;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.config.InputConfig;
import com.pelvotix.spigotplugin.menu.config.LineConfig;
import com.pelvotix.spigotplugin.menu.config.SubConfig;
import com.pelvotix.spigotplugin.menu.config.TextConfig;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.exception.ContextErrorException;
import com.pelvotix.spigotplugin.menu.core.exception.NamespaceDuplicateException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.exception.PathDuplicateException;
import com.pelvotix.spigotplugin.menu.core.exception.PipeRegisteredException;
import com.pelvotix.spigotplugin.menu.core.model.ListGetter;
import com.pelvotix.spigotplugin.menu.core.model.ParamsValue;
import com.pelvotix.spigotplugin.menu.core.model.PipeHandler;
import com.pelvotix.spigotplugin.menu.core.model.ele.Button;
import com.pelvotix.spigotplugin.menu.core.model.ele.Input;
import com.pelvotix.spigotplugin.menu.core.model.ele.Sub;
import com.pelvotix.spigotplugin.menu.core.model.ele.Text;
import com.pelvotix.spigotplugin.menu.event.ReloadConfigEvent;
import com.pelvotix.spigotplugin.menu.hook.papi.PapiHook;
import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.model.ConditionHandler;
import com.pelvotix.spigotplugin.menu.model.ListParamHandler;
import com.pelvotix.spigotplugin.menu.model.PageParamHandler;
import com.pelvotix.spigotplugin.menu.util.ParamUtil;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class McMenuManager extends MenuManager<User> implements Listener {
    /**
     * Control mode per player; getMode returns standard for players who never set one.
     */
    public enum Mode {
        free,
        standard,
        standard2,
        ;
    }

    public static final int SLOT_SM = 7;

    /**
     * Hotbar slot numbers used as menu controls, relative to the held slot SLOT_SM.
     */
    public static final int SLOT_KEY_DOWN = 2;
    public static final int SLOT_KEY_BACK = 3;
    public static final int SLOT_WHEEL_UP = 6;
    public static final int SLOT_WHEEL_DOWN = 8;

    public static final int SLOT_KEY_UP = 0;
    public static final int SLOT_KEY_OK = 1;

    /**
     * The second up/ok pair uses the same two slots, 0 and 1, as the first pair but swapped.
     */
    public static final int SLOT_KEY_UP2 = 1;
    public static final int SLOT_KEY_OK2 = 0;

    /**
     * A context string split into a handler name and the value passed to that handler.
     */
    public static class Info {
        private String name;
        private String value;

        private Info(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        /**
         * The split limit of 2 keeps any later colons in the value. For example, "list:a:b" gives
         * name "list" and value "a:b", and "list" gives name "list" with an empty value.
         */
        public static Info load(String context) {
            String[] ss = context.split(":", 2);
            if (ss.length == 1) {
                return new Info(ss[0], "");
            } else {
                return new Info(ss[0], ss[1]);
            }
        }
    }

    /**
     * Handler registries keyed by the name part of a context. The first registration for a name
     * wins.
     */
    private Map<String, ConditionHandler> conditionHandlers = new HashMap<>();
    private Map<String, PageParamHandler> pageParamHandlers = new HashMap<>();
    private Map<String, ListParamHandler> listParamHandlers = new HashMap<>();

    /**
     * Keyed by player name, not by Player object, so the mode set for a name also applies to later
     * sessions under that name.
     */
    private Map<String, Mode> modes = new HashMap<>();

    public McMenuManager() {
        // Passes two less than the configured maximum line length to the base class, along with
        // two fixed numeric arguments.
        super(ConfigManager.config.getMaxMenus(), ConfigManager.config.getMaxLineLength() - 2, 15, 10);
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);
    }

    /**
     * LOWEST priority makes this run before listeners of the same event at higher priorities, so
     * menus are reloaded before they react.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onConfigReload(ReloadConfigEvent event) {
        // maxMenus is refreshed before reload() so the reload uses the new limit.
        this.maxMenus = ConfigManager.config.getMaxMenus();
        try {
            reload();
        } catch (PathDuplicateException e) {
            Util.log(255, e.getNamespace(), e.getPath());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The user is removed from the user service first and then taken out of its menu. When no
        // user was stored, nothing else happens.
        User user = MenuPlugin.instance.getUserService().remove(event.getPlayer());
        if (user != null) {
            try {
                // NotInMenuException here only means the user had no open menu, so there is
                // nothing to exit.
                getActionManager().exit(user);
            } catch (NotInMenuException e) {
                //nothing
            }
        }
    }

    @Override
    public Collection<String> separateLines(String content, int maxLength) {
        return Util.separateLines(content, maxLength);
    }

    @Override
    public String fixLine(String content) {
        // XML markup is converted first so that color codes it produces are also trimmed.
        content = Util.convertXml(content);
        return Util.trimExtraColors(content);
    }

    @Override
    public String handleLine(String line, boolean current, boolean action, boolean sub) {
        LineConfig lineConfig = ConfigManager.config.getLineConfig();

        // The three flags choose one of eight configured formats. For example, current=true,
        // action=false, sub=true picks getCurrentNoActionSub().
        String format;
        if (current) {
            if (action) {
                format = sub ? lineConfig.getCurrentActionSub() : lineConfig.getCurrentAction();
            } else {
                format = sub ? lineConfig.getCurrentNoActionSub() : lineConfig.getCurrentNoAction();
            }
        } else {
            if (action) {
                format = sub ? lineConfig.getNotCurrentActionSub() : lineConfig.getNotCurrentAction();
            } else {
                format = sub ? lineConfig.getNotCurrentNoActionSub() : lineConfig.getNotCurrentNoAction();
            }
        }

        return ParamUtil.convert(format,
                false, line);
    }

    @Override
    public String handleTitle(String title, int page, int maxPage) {
        // A menu with exactly one page uses the one-page title format. Otherwise the multi-page
        // format gets title, page and maxPage as arguments.
        return ParamUtil.convert(maxPage == 1 ? ConfigManager.config.getTitleOnePage() : ConfigManager.config.getTitleMultiPage(),
                false, title, page, maxPage);
    }

    @Override
    public String handleText(Text<User> text, String content, boolean current) {
        // A null style becomes the empty-string key, so unstyled elements use the config entry
        // stored under "".
        String style = text.getStyle();
        if (style == null) {
            style = "";
        }

        TextConfig textConfig = ConfigManager.config.getTexts().get(style);
        if (textConfig != null) {
            String format = current ? textConfig.getCurrent() : textConfig.getNotCurrent();
            return ParamUtil.convert(format, false, content);
        } else {
            Util.log(138, style);
            return content;
        }
    }

    @Override
    public String handleInput(Input<User> input, String content, boolean current) {
        String style = input.getStyle();
        if (style == null) {
            style = "";
        }

        InputConfig inputConfig = ConfigManager.config.getInputs().get(style);
        if (inputConfig != null) {
            String format = current ? inputConfig.getCurrent() : inputConfig.getNotCurrent();
            return ParamUtil.convert(format, false, content);
        } else {
            Util.log(140, style);
            return content;
        }
    }

    @Override
    public String handleButton(Button<User> button, String content, boolean current, boolean valid) {
        String style = button.getStyle();
        if (style == null) {
            style = "";
        }

        ButtonConfig buttonConfig = ConfigManager.config.getButtons().get(style);
        if (buttonConfig != null) {
            String format;
            if (current) {
                format = valid ? buttonConfig.getCurrentValid() : buttonConfig.getCurrentNotValid();
            } else {
                format = valid ? buttonConfig.getNotCurrentValid() : buttonConfig.getNotCurrentNotValid();
            }
            return ParamUtil.convert(format, false, content);
        } else {
            Util.log(150, style);
            return content;
        }
    }

    @Override
    public String handleSub(Sub<User> sub, boolean current, boolean open) {
        String style = sub.getStyle();
        if (style == null) {
            style = "";
        }

        SubConfig subConfig = ConfigManager.config.getSubs().get(style);
        if (subConfig != null) {
            if (current) {
                // Subs return only the configured marker and take no content. A missing style is
                // logged and yields an empty string.
                return open ? subConfig.getCurrentOpen() : subConfig.getCurrentClosed();
            } else {
                return open ? subConfig.getNotCurrentOpen() : subConfig.getNotCurrentClosed();
            }
        } else {
            Util.log(160, style);
            return "";
        }
    }

    @Override
    public String convertParam(User user, String name) {
        // Placeholder names are resolved for the user's Bukkit player through the PlaceholderAPI
        // hook.
        return PapiHook.convertParam(user.getPlayer(), name);
    }

    @Override
    public ParamsValue getPageParams(User user, String pageContext, Map<String, String> cmdParams) throws ContextErrorException {
        Info info = Info.load(pageContext);
        PageParamHandler pageParamHandler = pageParamHandlers.get(info.getName());
        if (pageParamHandler == null) {
            // An unknown handler name becomes a ContextErrorException whose message comes from
            // LangApi, instead of a null lookup.
            throw new ContextErrorException(LangApi.get(120, info.getName()));
        }

        return pageParamHandler.getPageParam(user, info.getValue(), cmdParams);
    }

    @Override
    public ListGetter getListParams(User user, String listContext, Map<String, String> cmdParams,
                                    int pageSize, int page, int start) throws ContextErrorException {
        Info info = Info.load(listContext);
        ListParamHandler listParamHandler = listParamHandlers.get(info.getName());
        if (listParamHandler == null) {
            throw new ContextErrorException(LangApi.get(135, info.getName()));
        }

        // pageSize, page and start are passed to the handler unchanged. This method does no paging
        // arithmetic of its own.
        ListGetter listGetter = listParamHandler.getListParam(user, info.getValue(),
                cmdParams, pageSize, page, start);
        // A null result is replaced by a ListGetter built from 0 and an empty list, so callers get
        // a non-null ListGetter.
        return listGetter != null ? listGetter : new ListGetter(0, new ArrayList<>());
    }

    @Override
    public boolean checkCondition(User user, String condition) {
        // A null or empty condition always passes.
        if (Strings.isNullOrEmpty(condition)) {
            return true;
        }

        // "perm:a.b" splits into name "perm" and value "a.b". A condition with no colon is logged
        // and treated as passing.
        String[] ss = condition.split(":", 2);
        if (ss.length == 2) {
            String name = ss[0];
            String value = ss[1];

            ConditionHandler conditionHandler = conditionHandlers.get(name);
            if (conditionHandler != null) {
                return conditionHandler.checkCondition(user.getPlayer(), value);
            } else {
                Util.log(200, name);
                return true;
            }
        } else {
            Util.log(210, condition);
            return true;
        }
    }

    public void registerConfigFolder(File folder) {
        try {
            // The folder's own name becomes its namespace, so two folders with the same name
            // clash.
            String namespace = folder.getName();
            configManager.registerConfigFolder(namespace, folder);
            Util.log(260, namespace, folder.getPath());
        } catch (NamespaceDuplicateException e) {
            Util.log(250, e.getNamespace());
        } catch (PathDuplicateException e) {
            Util.log(255, e.getNamespace(), e.getPath());
        }
    }

    public boolean isInMenu(Player p) {
        // Returns false without a stored user. Otherwise, having a context in the context manager
        // is what counts as being in a menu.
        User user = MenuPlugin.instance.getUserService().get(p, false);
        if (user != null) {
            try {
                this.getContextManager().getContext(user);
                return true;
            } catch (NotInMenuException e) {
                //ok
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same lookup as isInMenu, but it reports the context's paused flag; not being in a menu
     * counts as false.
     */
    public boolean isPaused(Player p) {
        User user = MenuPlugin.instance.getUserService().get(p, false);
        if (user != null) {
            try {
                return this.getContextManager().getContext(user).isPaused();
            } catch (NotInMenuException e) {
                //ok
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same lookup pattern, reporting the context's hidden flag.
     */
    public boolean isHidden(Player p) {
        User user = MenuPlugin.instance.getUserService().get(p, false);
        if (user != null) {
            try {
                return this.getContextManager().getContext(user).isHidden();
            } catch (NotInMenuException e) {
                //ok
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Pipe handlers live in the base class's paramManager, unlike the other handler maps. Its
     * exception signals a name that is already taken.
     */
    public void registerPipeHandler(String name, PipeHandler pipeHandler) {
        try {
            paramManager.registerPipeHandler(name, pipeHandler);
            Util.log(215, name);
        } catch (PipeRegisteredException e) {
            Util.log(217, name);
        }
    }

    public void registerConditionHandler(String name, ConditionHandler conditionHandler) {
        if (conditionHandlers.containsKey(name)) {
            Util.log(222, name);
        } else {
            conditionHandlers.put(name, conditionHandler);
            Util.log(220, name);
        }
    }

    public void registerPageParamHandler(String name, PageParamHandler pageParamHandler) {
        if (pageParamHandlers.containsKey(name)) {
            Util.log(227, name);
        } else {
            pageParamHandlers.put(name, pageParamHandler);
            Util.log(225, name);
        }
    }

    public void registerListParamHandler(String name, ListParamHandler listParamHandler) {
        if (listParamHandlers.containsKey(name)) {
            Util.log(240, name);
        } else {
            listParamHandlers.put(name, listParamHandler);
            Util.log(230, name);
        }
    }

    /**
     * Player names with no stored mode get standard.
     */
    public Mode getMode(String player) {
        return modes.getOrDefault(player, Mode.standard);
    }

    /**
     * The slot is re-checked right away so that a new non-free mode takes effect without waiting
     * for another trigger.
     */
    public void setMode(Player p, Mode mode) {
        modes.put(p.getName(), mode);
        updateSlot(p);
    }

    public void updateSlot(Player p) {
        // Only players in a menu and not in free mode are moved, and only when they are not
        // already holding SLOT_SM (7).
        if (MenuApi.inMenu(p) && getMode(p.getName()) != Mode.free
                && p.getInventory().getHeldItemSlot() != SLOT_SM) {
            p.getInventory().setHeldItemSlot(SLOT_SM);
        }
    }
}
