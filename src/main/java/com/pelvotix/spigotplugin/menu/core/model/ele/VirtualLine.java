/*
 * Common parent of the entries a Menu holds directly, such as Line, List and Import. Each keeps
 * its configuration as a ConfigVirtualLine, which subclasses cast back to their own config type.
 * refresh adds nothing beyond Base, and clone narrows the return type for per-list-index copies.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigVirtualLine;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public abstract class VirtualLine<U extends User> extends Base<U> {

    /**
     * Subclasses' typed getters cast this, relying on their constructors to supply the matching
     * config type.
     */
    protected ConfigVirtualLine<U> configVirtualLine;

    public VirtualLine(MenuManager<U> menuManager, U user, Value<U> condition, ConfigVirtualLine<U> configVirtualLine) {
        super(menuManager, user, condition);

        this.configVirtualLine = configVirtualLine;
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        super.refresh(menuContext);
    }

    @Override
    public abstract VirtualLine<U> clone(int listIndex);
}
