/*
 * Gives other plugins static entry points for adding menu config folders and named pipe,
 * condition, page-parameter and list-parameter handlers. Each method forwards its arguments
 * unchanged to the menu manager of the running plugin instance, so these calls depend on
 * MenuPlugin.instance already being set.
 */
package com.pelvotix.spigotplugin.menu.api;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.core.model.PipeHandler;
import com.pelvotix.spigotplugin.menu.model.ConditionHandler;
import com.pelvotix.spigotplugin.menu.model.ListParamHandler;
import com.pelvotix.spigotplugin.menu.model.PageParamHandler;

import java.io.File;

/**
 * Holds no state of its own; every registration lives in the menu manager, so all callers share
 * one set of folders and handlers.
 */
public class RegisterApi {
    /**
     * 注册配置文件夹
     *
     * @param folder 配置文件夹
     */
    public static void registerMenuConfigFolder(File folder) {
        MenuPlugin.instance.getMcMenuManager().registerConfigFolder(folder);
    }

    /**
     * 注册管道处理器
     *
     * @param name        管道名称
     * @param pipeHandler PipeHandler
     */
    public static void registerPipeHandler(String name, PipeHandler pipeHandler) {
        // No check is made here on the name or handler; null or repeated names reach the manager
        // exactly as passed.
        MenuPlugin.instance.getMcMenuManager().registerPipeHandler(name, pipeHandler);
    }

    /**
     * 注册条件处理器
     *
     * @param name             条件名称
     * @param conditionHandler Handler
     */
    public static void registerConditionHandler(String name, ConditionHandler conditionHandler) {
        MenuPlugin.instance.getMcMenuManager().registerConditionHandler(name, conditionHandler);
    }

    /**
     * 注册页面参数处理器
     *
     * @param name             参数名称
     * @param pageParamHandler Handler
     */
    public static void registerPageParamHandler(String name, PageParamHandler pageParamHandler) {
        MenuPlugin.instance.getMcMenuManager().registerPageParamHandler(name, pageParamHandler);
    }

    /**
     * 注册列表参数处理器
     *
     * @param name             参数名称
     * @param listParamHandler Handler
     */
    public static void registerListParamHandler(String name, ListParamHandler listParamHandler) {
        MenuPlugin.instance.getMcMenuManager().registerListParamHandler(name, listParamHandler);
    }
}
