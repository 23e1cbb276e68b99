// Stand-in for the Bukkit scheduler: tasks run on the main thread when the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new TreeMap<>();
    private final Predicate<Plugin> enabled;
    private int lastId;
    private long currentTick;

    /**
     * @param enabled tells whether a task's plug-in may still run tasks
     */
    public BukkitScheduler(Predicate<Plugin> enabled) {
        this.enabled = enabled;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /**
     * A delay below 1 still waits for the next tick.
     */
    private int add(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(plugin, task, currentTick + Math.max(1, delay), period));
        return lastId;
    }

    /**
     * One server tick: runs every task due, in the order they were scheduled. Tasks scheduled
     * meanwhile wait for a later tick. A task that throws is printed.
     */
    public void tick() {
        currentTick++;
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task == null || task.next > currentTick) {
                continue;
            }
            if (task.period == 0 || !enabled.test(task.plugin)) {
                tasks.remove(id);
            } else {
                task.next += task.period;
            }
            if (!enabled.test(task.plugin)) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
