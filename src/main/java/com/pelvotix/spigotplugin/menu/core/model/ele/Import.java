/*
 * Virtual line that carries only a condition and its ConfigImport, with no components or lines of
 * its own here.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigImport;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public class Import<U extends User> extends VirtualLine<U> {

    public Import(MenuManager<U> menuManager, U user, Value<U> condition, ConfigImport<U> configImport) {
        super(menuManager, user, condition, configImport);
    }

    public ConfigImport<U> getConfigImport() {
        return (ConfigImport<U>) configVirtualLine;
    }

    @Override
    public Import<U> clone(int listIndex) {
        // Menu.generateLines rejects any virtual line that is neither a Line nor a List with a
        // RuntimeException, and that includes Import.
        return new Import<>(menuManager, user, cloneCon(listIndex), getConfigImport());
    }
}
