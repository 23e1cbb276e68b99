package com.pelvotix.spigotplugin.menu.core;

import com.pelvotix.spigotplugin.menu.annotation.NotNull;
import com.pelvotix.spigotplugin.menu.annotation.Nullable;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.context.UserContext;
import com.pelvotix.spigotplugin.menu.core.model.ele.Button;
import com.pelvotix.spigotplugin.menu.core.model.ele.Sub;

import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Player-side view used by the menu core. Every onX callback has an empty default body, so an
 * implementation overrides only the events it reacts to.
 */
public interface User {
    Player getPlayer();

    void tip(String message);

    void execute(String command);

    /**
     * The title and the rows of the page to show.
     */
    void show(String title, List<String> lines);

    void hide();

    void reshow();

    /**
     * 进入菜单回调
     * @param path 菜单的path
     * @param args 菜单的args
     */
    default void onJoin(String path, Map<String, String> args) {
    }

    /**
     * 切换行回调
     * @param preLine 切换前的行号
     * @param nowLine 切换后的行号
     */
    default void onChangeLine(int preLine, int nowLine) {
    }

    /**
     * 切换页回调
     * @param prePage 切换前的页号
     * @param nowPage 切换后的页号
     */
    default void onChangePage(int prePage, int nowPage) {
    }

    /**
     * input回调
     * @param msg 输入内容
     */
    default void onInput(String msg) {
    }

    /**
     * button回调
     * @param button 操作的button
     */
    default <U extends User> void onButton(Button<U> button) {
    }

    /**
     * sub回调
     * @param sub 操作的sub
     * @param open 打开或关闭
     */
    default <U extends User> void onSub(Sub<U> sub, boolean open) {
    }

    /**
     * 退回调
     * @param preMenuContext 退回前的MenuContext
     * @param nowMenuContext 退回后的MenuContext
     */
    default <U extends User> void onBack(@NotNull MenuContext<U> preMenuContext, @Nullable MenuContext<U> nowMenuContext) {
    }

    /**
     * 退出调
     * @param userContext 用户的UserContext
     */
    default <U extends User> void onExit(UserContext<U> userContext) {
    }

    /**
     * 暂停调
     * @param userContext 用户的UserContext
     */
    default <U extends User> void onPause(UserContext<U> userContext) {
    }

    /**
     * 恢复调
     * @param userContext 用户的UserContext
     */
    default <U extends User> void onResume(UserContext<U> userContext) {
    }
}
