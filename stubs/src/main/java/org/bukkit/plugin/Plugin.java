// Stand-in for the Bukkit Plugin interface.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();
}
