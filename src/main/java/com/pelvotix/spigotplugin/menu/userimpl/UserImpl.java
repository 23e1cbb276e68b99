/*
 * Menu user backed by one Bukkit Player. Menu rendering goes to the plugin's scoreboard service,
 * and the last title and items are kept so reshow can draw them again after hide. Messages, chat
 * commands and lifecycle hooks are passed on to the player, ProtocolLib action bars, the input
 * manager or Bukkit events.
 */
package com.pelvotix.spigotplugin.menu.userimpl;

import com.google.common.base.Strings;
import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.context.UserContext;
import com.pelvotix.spigotplugin.menu.event.BackMenuEvent;
import com.pelvotix.spigotplugin.menu.event.ChangeLineEvent;
import com.pelvotix.spigotplugin.menu.event.ExitMenuEvent;
import com.pelvotix.spigotplugin.menu.hook.protocollib.ProtocolApi;
import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.util.StringUtil;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UserImpl implements User {
    private Player player;
    private String title;
    private List<String> items;

    public UserImpl(Player player) {
        this.player = player;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    /**
     * 发送带消息
     *
     * @param text tip内容
     */
    @Override
    public void tip(String text) {
        text = Util.convertXml(text);
        // The regex matches a literal backslash followed by n, so "a\nb" typed with a real
        // backslash becomes two lines; each line is then passed through LangApi.
        List<String> lines = Arrays.stream(text.split("\\\\n"))
                .map(e -> LangApi.get(5,e))
                .collect(Collectors.toList());
        // 1 sends each line as its own chat message, 2 combines all lines with " " into one action
        // bar message, and any other configured value throws.
        switch (ConfigManager.config.getTipLinePosition()) {
            case 1:
                for (String msg : lines) {
                    player.sendMessage(msg);
                }
                break;
            case 2:
                text = StringUtil.combine(lines.toArray(new String[lines.size()])," ",0,lines.size());
                ProtocolApi.sendActionBar(player, text);
                break;
            default:
                throw new RuntimeException();
        }
    }

    @Override
    public void execute(String command) {
        // Null or empty commands are ignored; anything else is sent through Player.chat, where a
        // leading slash runs it as a command.
        if (Strings.isNullOrEmpty(command)) {
            return;
        }
        player.chat(command);
    }

    @Override
    public void show(String title, List<String> list) {
        title = Util.convertXml(title);
        // The title is cut to the configured maximum length before it is stored, so reshow reuses
        // the shortened form.
        if (title.length() > ConfigManager.config.getMaxTitleLength()) {
            title = title.substring(0, ConfigManager.config.getMaxTitleLength());
        }
        this.title = title;
        this.items = list;
        MenuPlugin.instance.getScoreboardService().update(player, title, list);
        // Keeps the held slot at SLOT_SM while in a menu outside free mode.
        MenuPlugin.instance.getMcMenuManager().updateSlot(player);
    }

    @Override
    public void hide() {
        // Only the display is cleared; title and items stay stored so reshow can restore them.
        MenuPlugin.instance.getScoreboardService().clear(player);
    }

    @Override
    public void reshow() {
        MenuPlugin.instance.getScoreboardService().update(player, title, items);
    }

    @Override
    public void onChangeLine(int preLine, int nowLine){
        ChangeLineEvent event = new ChangeLineEvent(player, preLine, nowLine);
        Bukkit.getPluginManager().callEvent(event);
    }

    @Override
    public <U extends User> void onBack(MenuContext<U> preMenuContext,MenuContext<U> nowMenuContext){
        BackMenuEvent event = new BackMenuEvent(player);
        Bukkit.getPluginManager().callEvent(event);
    }

    @Override
    public <U extends User> void onExit(UserContext<U> userContext) {
        // The scoreboard is cleared before ExitMenuEvent fires, so listeners see the menu already
        // gone.
        MenuPlugin.instance.getScoreboardService().clear(player);

        ExitMenuEvent event = new ExitMenuEvent(player);
        Bukkit.getPluginManager().callEvent(event);
    }

    @Override
    public <U extends User> void onPause(UserContext<U> userContext){
        MenuPlugin.instance.getInputManager().setPause(player,true);
    }

    @Override
    public <U extends User> void onResume(UserContext<U> userContext){
        MenuPlugin.instance.getInputManager().setPause(player,false);
    }
}
