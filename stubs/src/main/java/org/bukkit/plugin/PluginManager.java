// Stand-in for the Bukkit PluginManager: known plug-ins, and events sent to @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler info) {
    }

    private final List<Plugin> plugins = new ArrayList<>();
    private final Set<Plugin> disabled = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();

    /**
     * Used by the stand-in server for every plug-in it knows.
     */
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return !disabled.contains(plugin);
    }

    /**
     * Marks the plug-in disabled: its commands, handlers and tasks stop running.
     */
    public void disablePlugin(Plugin plugin) {
        if (disabled.add(plugin) && plugin instanceof JavaPlugin) {
            ((JavaPlugin) plugin).onDisable();
        }
    }

    /**
     * Every public method with @EventHandler and one Event parameter handles that type and its
     * subtypes. Methods of one listener are taken by name, so their order is always the same.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Method[] methods = listener.getClass().getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                continue;
            }
            m.setAccessible(true);
            handlers.add(new Handler(plugin, listener, m, info));
        }
    }

    /**
     * By priority, then registration order. A handler that throws is printed; the rest still run.
     */
    public void callEvent(Event event) {
        List<Handler> todo = handlers.stream()
                .filter(h -> h.method.getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(h -> h.info.priority()))
                .toList();
        for (Handler h : todo) {
            if (!isPluginEnabled(h.plugin)) {
                continue;
            }
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
