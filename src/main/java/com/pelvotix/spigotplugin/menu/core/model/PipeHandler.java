/*
 * Transforms one parameter value; the pipe name may be null.
 */
package com.pelvotix.spigotplugin.menu.core.model;

import com.pelvotix.spigotplugin.menu.annotation.Nullable;

public interface PipeHandler {
    String handle(@Nullable String pipeName, String originValue);
}
