package com.pelvotix.spigotplugin.menu.stats;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Submits the plugin's version and online player count to MCStats under the plugin's name, 5
 * minutes after start and then every 15 minutes. The system property "mcstats.url" overrides the
 * address.
 */
public class McstatsMetrics {
    private static final String DEFAULT_URL = "http://report.mcstats.org/plugin/";
    private static final long DELAY = 20 * 60 * 5;
    private static final long PERIOD = 20 * 60 * 15;

    private JavaPlugin plugin;
    private URL url;

    public McstatsMetrics(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void start() throws IOException {
        String name = plugin.getDescription().getName();
        url = new URL(System.getProperty("mcstats.url", DEFAULT_URL + URLEncoder.encode(name, StandardCharsets.UTF_8)));
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this::submit, DELAY, PERIOD);
    }

    /**
     * The figures are read on the server thread.
     */
    private void submit() {
        String data = "version=" + URLEncoder.encode(String.valueOf(plugin.getDescription().getVersion()), StandardCharsets.UTF_8)
                + "&players=" + Bukkit.getOnlinePlayers().size();
        BstatsMetrics.post("MCStats", url, "application/x-www-form-urlencoded", data);
    }
}
