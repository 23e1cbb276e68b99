/*
 * Entry point of the Bukkit plugin. It builds every manager, menu and command once in onEnable and
 * exposes them through getters; other classes reach them via the static instance. The order of
 * onLoad and onEnable matters. Default user and scoreboard services are registered at load time.
 * onEnable stops early if a required hook or the config fails. Everything reading
 * ConfigManager.config is created only after the config loads. Providers are looked up after a
 * possible higher-priority scoreboard hook has been registered.
 */
package com.pelvotix.spigotplugin.menu;

import com.pelvotix.spigotplugin.menu.action.ClickManager;
import com.pelvotix.spigotplugin.menu.action.InputManager;
import com.pelvotix.spigotplugin.menu.action.PageManager;
import com.pelvotix.spigotplugin.menu.cmd.MenuCmd;
import com.pelvotix.spigotplugin.menu.cmd.SCmd;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.cons.js.ConditionJsManager;
import com.pelvotix.spigotplugin.menu.cons.noper.ConditionNoPerManager;
import com.pelvotix.spigotplugin.menu.cons.per.ConditionPerManager;
import com.pelvotix.spigotplugin.menu.hook.protocollib.DefaultScoreboardServiceImpl;
import com.pelvotix.spigotplugin.menu.hook.protocollib.ProtocolApi;
import com.pelvotix.spigotplugin.menu.hook.scoreboard.ScoreboardServiceHookImpl;
import com.pelvotix.spigotplugin.menu.hook.vault.VaultHook;
import com.pelvotix.spigotplugin.menu.lang.LangManager;
import com.pelvotix.spigotplugin.menu.menus.MenusManager;
import com.pelvotix.spigotplugin.menu.menus.confirm.ConfirmMenu;
import com.pelvotix.spigotplugin.menu.menus.guide.GuideMenu;
import com.pelvotix.spigotplugin.menu.menus.main.MainMenu;
import com.pelvotix.spigotplugin.menu.model.ScoreboardService;
import com.pelvotix.spigotplugin.menu.model.UserService;
import com.pelvotix.spigotplugin.menu.pipes.map.MapPipe;
import com.pelvotix.spigotplugin.menu.stats.BstatsMetrics;
import com.pelvotix.spigotplugin.menu.stats.McstatsMetrics;
import com.pelvotix.spigotplugin.menu.userimpl.UserServiceImpl;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class MenuPlugin extends JavaPlugin {
    /**
     * Set in the constructor so that any class can reach the plugin, including during onLoad.
     */
    public static MenuPlugin instance;

    private ConfigManager configManager;
    private LangManager langManager;
    private McMenuManager mcMenuManager;
    private ClickManager clickManager;
    private PageManager pageManager;
    private InputManager inputManager;
    private MenusManager menusManager;
    private AutoTipManager autoTipManager;

    private UserService userService;
    private ScoreboardService scoreboardService;

    private ConditionPerManager conPerManager;
    private ConditionNoPerManager conNoPerManager;
    private ConditionJsManager conditionJsManager;

    private MapPipe mapPipe;

    private MainMenu mainMenu;
    private GuideMenu guideMenu;
    private ConfirmMenu confirmMenu;

    private MenuCmd menuCmd;
    private SCmd sCmd;

    public MenuPlugin() {
        instance = this;
    }

    @Override
    public void onLoad() {
        // Default providers at Normal priority. onEnable may override the scoreboard one with a
        // higher-priority registration.
        Bukkit.getServicesManager().register(UserService.class, new UserServiceImpl(), this, ServicePriority.Normal);
        Bukkit.getServicesManager().register(ScoreboardService.class, new DefaultScoreboardServiceImpl(), this, ServicePriority.Normal);
    }

    @Override
    public void onEnable() {
        // ProtocolLib and Vault hooks are required. When either fails, the plugin disables itself
        // and returns before any manager is created.
        if (!ProtocolApi.init()) {
            Bukkit.getPluginManager().disablePlugin(instance);
            return;
        }

        if (!VaultHook.init()) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        try {
            // The config must load before the managers below, since their constructors read
            // ConfigManager.config. A load failure disables the plugin.
            configManager = new ConfigManager();
        } catch (Exception e) {
            e.printStackTrace();
            Util.log("Config load error!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // When a plugin named "Scoreboard" is installed, its hook registers at High priority. The
        // provider lookup below then returns it instead of the default.
        if (Bukkit.getPluginManager().getPlugin("Scoreboard") != null) {
            Bukkit.getServicesManager().register(ScoreboardService.class, new ScoreboardServiceHookImpl(), this, ServicePriority.High);
        }

        if (ConfigManager.config.isStats()) {
            Util.log("Stats is enabled!");
            new BstatsMetrics(this);
            try {
                // A failure to start this metrics client is printed and does not stop enabling.
                new McstatsMetrics(this).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        langManager = new LangManager();
        // McMenuManager's constructor reads ConfigManager.config and registers events, so it comes
        // after the config load.
        mcMenuManager = new McMenuManager();
        clickManager = new ClickManager();
        pageManager = new PageManager();
        inputManager = new InputManager();
        menusManager = new MenusManager();
        // AutoTipManager's first run is scheduled, not immediate, so guideMenu is assigned by the
        // time run() calls getGuideMenu().
        autoTipManager = new AutoTipManager();

        // getRegistration returns the highest-priority provider, so the services are fetched only
        // after the optional hook registration above.
        userService = Bukkit.getServicesManager().getRegistration(UserService.class).getProvider();
        scoreboardService = Bukkit.getServicesManager().getRegistration(ScoreboardService.class).getProvider();
        // init() runs on whichever scoreboard provider won the lookup.
        scoreboardService.init();

        conPerManager = new ConditionPerManager();
        conNoPerManager = new ConditionNoPerManager();
        conditionJsManager = new ConditionJsManager();

        mapPipe = new MapPipe();

        mainMenu = new MainMenu();
        guideMenu = new GuideMenu();
        confirmMenu = new ConfirmMenu();

        menuCmd = new MenuCmd();
        sCmd = new SCmd();

        Util.log(270);
    }

    @Override
    public File getFile() {
        return super.getFile();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public LangManager getLangManager() {
        return langManager;
    }

    public McMenuManager getMcMenuManager() {
        return mcMenuManager;
    }

    public ClickManager getClickManager() {
        return clickManager;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public InputManager getInputManager() {
        return inputManager;
    }

    public MenusManager getMenusManager() {
        return menusManager;
    }

    public AutoTipManager getAutoTipManager() {
        return autoTipManager;
    }

    public UserService getUserService() {
        return userService;
    }

    public ScoreboardService getScoreboardService() {
        return scoreboardService;
    }

    public ConditionPerManager getConPerManager() {
        return conPerManager;
    }

    public ConditionNoPerManager getConNoPerManager() {
        return conNoPerManager;
    }

    public ConditionJsManager getConditionJsManager() {
        return conditionJsManager;
    }

    public MapPipe getMapPipe() {
        return mapPipe;
    }

    public MainMenu getMainMenu() {
        return mainMenu;
    }

    public GuideMenu getGuideMenu() {
        return guideMenu;
    }

    public ConfirmMenu getConfirmMenu() {
        return confirmMenu;
    }

    public MenuCmd getMenuCmd() {
        return menuCmd;
    }

    public SCmd getsCmd() {
        return sCmd;
    }
}
