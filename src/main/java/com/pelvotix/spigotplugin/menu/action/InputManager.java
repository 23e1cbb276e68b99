/*
 * Routes chat messages to a menu line's text input. Whenever a player joins, changes line in, goes
 * back from or exits a menu, check looks at the current line and records whether that player is
 * awaiting input and whether input is enabled. The chat listener runs off the main thread, so a
 * message from an enabled player is cancelled and queued as a task. A repeating main-thread task
 * drains that queue every tick and hands each message to ActionApi.input. The map is guarded by
 * this object's monitor, and the queue by its own lock.
 */
package com.pelvotix.spigotplugin.menu.action;

import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.ActionApi;
import com.pelvotix.spigotplugin.menu.api.MenuApi;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.model.ele.Line;
import com.pelvotix.spigotplugin.menu.event.BackMenuEvent;
import com.pelvotix.spigotplugin.menu.event.ChangeLineEvent;
import com.pelvotix.spigotplugin.menu.event.ExitMenuEvent;
import com.pelvotix.spigotplugin.menu.event.JoinMenuEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class InputManager implements Listener {
    //Boolean: enable
    private Map<Player, Boolean> contexts = new HashMap<>();

    private ReentrantLock syncLock = new ReentrantLock();
    /**
     * Tasks queued from the async chat thread. This list is only touched while holding syncLock.
     */
    private List<Runnable> syncTasks = new ArrayList<>();

    public InputManager() {
        Bukkit.getPluginManager().registerEvents(this, MenuPlugin.instance);

        Bukkit.getScheduler().scheduleSyncRepeatingTask(
                MenuPlugin.instance,
                () -> {
                    // The batch is taken out of the queue under the lock and runs after it is
                    // released, so a chat event arriving meanwhile does not wait and a task that
                    // throws is not run again. The chat event's task joins the next batch.
                    List<Runnable> tasks;
                    syncLock.lock();
                    try {
                        tasks = new ArrayList<>(syncTasks);
                        syncTasks.clear();
                    } finally {
                        syncLock.unlock();
                    }
                    for (Runnable task : tasks) {
                        task.run();
                    }
                },
                1,
                1
        );
    }

    @EventHandler(
            priority = EventPriority.LOWEST,
            ignoreCancelled = true
    )
    synchronized public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        // A missing entry counts as disabled, so only a player on an input line who is not paused
        // has the message swallowed.
        if (contexts.getOrDefault(event.getPlayer(), false)) {
            event.setCancelled(true);

            //ActionApi.input在主线程运行
            Player p = event.getPlayer();
            // The player and message are read into locals now, so the queued task does not need
            // the event later.
            String msg = event.getMessage();
            syncLock.lock();
            try {
                syncTasks.add(() -> ActionApi.input(p, msg));
            } finally {
                syncLock.unlock();
            }
        }
    }

    @EventHandler(
            priority = EventPriority.LOWEST
    )
    synchronized public void onPlayerJoin(PlayerJoinEvent event) {
        // A player who joins the server starts with no input entry.
        contexts.remove(event.getPlayer());
    }

    @EventHandler(
            priority = EventPriority.LOWEST
    )
    synchronized public void onPlayerQuit(PlayerQuitEvent event) {
        contexts.remove(event.getPlayer());
    }

    @EventHandler(
            priority = EventPriority.LOWEST
    )
    public void onChangeLine(ChangeLineEvent event) {
        check(event.getP());
    }

    @EventHandler(
            priority = EventPriority.LOWEST
    )
    public void onBackMenu(BackMenuEvent event) {
        check(event.getP());
    }

    @EventHandler(
            priority = EventPriority.LOWEST
    )
    public void onExitMenu(ExitMenuEvent event) {
        check(event.getP());
    }

    @EventHandler(
            priority = EventPriority.LOWEST
    )
    public void onJoinMenu(JoinMenuEvent event) {
        check(event.getP());
    }

    synchronized public boolean hasInput(Player p) {
        return contexts.containsKey(p);
    }

    synchronized public void setPause(Player p, boolean pause) {
        if (contexts.containsKey(p)) {
            // Only updates a player already tracked as being on an input line. It stores the
            // inverse of pause, so pausing disables chat capture while hasInput still reports
            // true.
            contexts.put(p, !pause);
        }
    }

    synchronized private void check(Player p) {
        try {
            MenuContext<User> menuContext = MenuApi.getUserContext(p).getMenuContext();
            Line<User> line = menuContext.getMenu().getLine(menuContext.getLine());
            // A line with no input definition, or no line at the current index, ends chat capture
            // for this player.
            if (line == null || line.getInput() == null) {
                contexts.remove(p);
            } else {
                // Input lines are enabled unless the menu is paused, which keeps this entry in
                // step with setPause.
                contexts.put(p, !MenuApi.isPaused(p));
            }
            return;
        } catch (Exception e) {
        }
        // Reached only when the lookup throws, for example when getUserContext throws
        // NotInMenuException after the player leaves the menu. Both exit and failure clear the
        // entry.
        contexts.remove(p);
    }
}
