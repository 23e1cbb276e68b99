package com.pelvotix.spigotplugin.menu.core.exception;

import com.pelvotix.spigotplugin.menu.core.model.ele.Menu;

public class LineNotExistException extends Exception {
    public LineNotExistException(Menu<?> menu, int line) {
        super("line " + line + " of " + menu.getConfigMenu().getTitle());
    }
}
