/*
 * Root of the menu element tree: every element holds the MenuManager it calls into and the user it
 * belongs to. Subclasses implement refresh to re-evaluate their values from a MenuContext. They
 * also implement clone to copy themselves for a list index, and Line and Sub treat -1 as no list.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;

public abstract class Model<U extends User> {

    protected MenuManager<U> menuManager;
    protected U user;

    public Model(MenuManager<U> menuManager, U user) {
        this.menuManager = menuManager;
        this.user = user;
    }

    public MenuManager<U> getMenuManager() {
        return menuManager;
    }

    public U getUser() {
        return user;
    }

    public abstract void refresh(MenuContext<U> menuContext);

    public abstract Model<U> clone(int listIndex);
}
