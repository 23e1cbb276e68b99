// Stand-in for the Bukkit Player: the calls the plug-in makes on an online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    /**
     * Text starting with '/' runs the rest as a command; any other text is chat.
     */
    void chat(String text);

    boolean isOnline();

    boolean isSneaking();

    PlayerInventory getInventory();
}
