// Stand-in for the Bukkit CommandSender.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);
}
