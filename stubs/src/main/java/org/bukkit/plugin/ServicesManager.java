// Stand-in for the Bukkit ServicesManager: providers of a service class, by priority.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> registrations = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        registrations.add(new RegisteredServiceProvider<>(service, provider, plugin, priority));
    }

    /**
     * The highest priority wins; of equal ones, the latest registration. Null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<?> best = null;
        for (RegisteredServiceProvider<?> r : registrations) {
            if (r.getService() == service && (best == null || r.getPriority().compareTo(best.getPriority()) >= 0)) {
                best = r;
            }
        }
        return (RegisteredServiceProvider<T>) best;
    }
}
