/*
 * Sends a language message to players on two triggers: once after each join, and repeatedly to
 * players whose guide menu is open. The constructor registers the listener and schedules the first
 * run. Each run() schedules the next one, so the loop lasts as long as the plugin. Both paths go
 * through tip().
 */
package com.pelvotix.spigotplugin.menu;

import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.lang.LangApi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class AutoTipManager implements Runnable, Listener {
    public AutoTipManager() {
        // Registration uses MenuPlugin.instance, so this constructor only works after the plugin
        // object exists.
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);
        Bukkit.getScheduler().scheduleSyncDelayedTask(MenuPlugin.instance, this, ConfigManager.config.getAutoTipIntervalOnGuide());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (ConfigManager.config.isAutoTipEnable()) {
            // The player is captured now and sent the tip after the configured join delay.
            Bukkit.getScheduler().scheduleSyncDelayedTask(MenuPlugin.instance, () -> tip(event.getPlayer()), ConfigManager.config.getAutoTipDelayOnJoin());
        }
    }

    @Override
    public void run() {
        // Any exception is caught so that control still reaches the rescheduling below; otherwise
        // one failure would end the loop.
        try {
            if (ConfigManager.config.isAutoTipEnable() && ConfigManager.config.isAutoGuideEnable()) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (MenuPlugin.instance.getGuideMenu().isGuideOpen(p)) {
                        tip(p);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rescheduling happens even when tips are disabled, so turning them back on in config
        // resumes tips without rebuilding this object.
        Bukkit.getScheduler().scheduleSyncDelayedTask(MenuPlugin.instance, this, ConfigManager.config.getAutoTipIntervalOnGuide());
    }

    private void tip(Player p) {
        // The player may have left during a scheduled delay, so offline players are skipped.
        if (p.isOnline()) {
            LangApi.send(p, 1200);
        }
    }
}
