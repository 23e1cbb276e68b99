/*
 * Handles /s, a shortcut that joins all arguments with single spaces and passes the text to
 * ActionApi.input for the sending player, like '/menu input' without the sub-command word.
 * Non-player senders get message 1000 and nothing else happens.
 */
package com.pelvotix.spigotplugin.menu.cmd;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.ActionApi;
import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.util.StringUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SCmd implements CommandExecutor {
    private static final String CMD = "s";

    public SCmd() {
        MenuPlugin.instance.getCommand(CMD).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        onCmd(sender, args);
        // Always returns true, so the server never prints the command's usage text.
        return true;
    }

    private void onCmd(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            send(sender, 1000);
            return;
        }
        String msg = StringUtil.combine(args, " ", 0, args.length);
        ActionApi.input((Player) sender, msg);
    }

    private void send(CommandSender sender, int id, Object... args) {
        LangApi.send(sender, id, args);
    }
}
