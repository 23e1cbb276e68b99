/*
 * Static shortcuts that look up and format language messages through the plugin's language
 * manager, by numeric id.
 */
package com.pelvotix.spigotplugin.menu.lang;

import com.pelvotix.spigotplugin.menu.MenuPlugin;

import org.bukkit.command.CommandSender;

public class LangApi {
    public static String get(int id, Object... objects) {
        return MenuPlugin.instance.getLangManager().get(id, objects);
    }

    public static void send(CommandSender sender, int id, Object... objects) {
        // The message is formatted before it is sent, so the objects fill its placeholders.
        sender.sendMessage(get(id, objects));
    }
}
