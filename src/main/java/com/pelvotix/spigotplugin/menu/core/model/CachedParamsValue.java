/*
 * Wraps another ParamsValue and remembers each name's value after its first lookup. A null result
 * is not stored by computeIfAbsent, so null lookups are repeated.
 */
package com.pelvotix.spigotplugin.menu.core.model;

import java.util.HashMap;
import java.util.Map;

public class CachedParamsValue extends ParamsValue {
    private ParamsValue paramsValue;
    private Map<String, String> cache = new HashMap<>();

    public CachedParamsValue(ParamsValue paramsValue) {
        this.paramsValue = paramsValue;
    }

    @Override
    public String get(String name) {
        return cache.computeIfAbsent(name, key -> paramsValue.get(key));
    }
}
