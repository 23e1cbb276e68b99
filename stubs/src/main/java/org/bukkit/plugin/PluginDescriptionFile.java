// Stand-in for the Bukkit PluginDescriptionFile: name, version, main class and commands of plugin.yml.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> commands;

    public PluginDescriptionFile(String name, String version, String main, List<String> commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = commands;
    }

    /**
     * Reads plugin.yml.
     */
    public PluginDescriptionFile(Reader reader) {
        // Invalid YAML or a missing name, version or main leaves nulls here, where Bukkit's
        // constructor throws an InvalidDescriptionException.
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(reader);
        ConfigurationSection section = yml.getConfigurationSection("commands");
        this.name = yml.getString("name");
        this.version = yml.getString("version");
        this.main = yml.getString("main");
        this.commands = section == null ? List.of() : new ArrayList<>(section.getKeys(false));
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getCommands() {
        return commands;
    }
}
