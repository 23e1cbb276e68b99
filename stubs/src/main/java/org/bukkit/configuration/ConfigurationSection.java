// Stand-in for the Bukkit ConfigurationSection: typed reads of a YAML map by dotted path.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values;

    protected ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Copies a map read from YAML with every key turned into a string, nested maps too.
     */
    protected static Map<String, Object> normalize(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((k, v) -> result.put(String.valueOf(k), v instanceof Map ? normalize((Map<?, ?>) v) : v));
        return result;
    }

    /**
     * "a.b" is key b of the map at key a. Null when a part is missing.
     */
    public Object get(String path) {
        Object current = values;
        for (String key : path.split("\\.", -1)) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    /**
     * A number or boolean is given as text; a map or list gives null.
     */
    public String getString(String path) {
        Object v = get(path);
        return v == null || v instanceof Map || v instanceof List ? null : v.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public long getLong(String path) {
        return get(path) instanceof Number n ? n.longValue() : 0L;
    }

    /**
     * The list's scalar items as text; empty when the path holds no list.
     */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object o : list) {
                if (o != null && !(o instanceof Map) && !(o instanceof List)) {
                    result.add(o.toString());
                }
            }
        }
        return result;
    }

    /**
     * Null when the path is missing or holds no map.
     */
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path);
        return v instanceof Map ? new ConfigurationSection((Map<String, Object>) v) : null;
    }

    /**
     * The section's own keys in file order (the plug-in asks for no deep keys).
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }
}
