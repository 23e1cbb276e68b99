/*
 * Pipe named "map" that swaps a value for its entry in a lookup table from the loaded config. It
 * registers itself with RegisterApi as soon as it is constructed.
 */
package com.pelvotix.spigotplugin.menu.pipes.map;

import com.google.common.base.Strings;
import com.pelvotix.spigotplugin.menu.api.RegisterApi;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.core.model.PipeHandler;

import java.util.HashMap;

public class MapPipe implements PipeHandler {
    private static final String PIPE = "map";

    public MapPipe() {
        RegisterApi.registerPipeHandler(PIPE,this);
    }

    @Override
    public String handle(String data, String value) {
        // data picks the table and value is the key. A missing table or key returns value
        // unchanged, and a null value is looked up under "", so with table {"":"none"} null
        // becomes "none".
        return ConfigManager.config.getMapPipes()
                .getOrDefault(data,new HashMap<>())
                .getOrDefault(Strings.isNullOrEmpty(value) ? "" : value,value);
    }
}
