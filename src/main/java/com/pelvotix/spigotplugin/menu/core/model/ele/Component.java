/*
 * Base for the renderable pieces of a line, such as Button, Input, Sub and Text. Each piece keeps
 * its configuration object, exposes the style from it, and produces its display string through
 * getShow. Line.getShow concatenates these strings for components whose condition passes.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigComponent;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public abstract class Component<U extends User> extends Base<U> {

    protected ConfigComponent<U> configComponent;

    public Component(MenuManager<U> menuManager, U user, Value<U> condition, ConfigComponent<U> configComponent) {
        super(menuManager, user, condition);

        this.configComponent = configComponent;
    }

    public String getStyle() {
        return configComponent.getStyle();
    }

    /**
     * Implementations produce their text through MenuManager's handle methods; current is passed
     * through to them unchanged.
     */
    public abstract String getShow(boolean current) throws NotInMenuException;

    @Override
    public void refresh(MenuContext<U> menuContext) {
        // Adds nothing beyond Base, which refreshes only the condition.
        super.refresh(menuContext);
    }

    @Override
    public abstract Component<U> clone(int listIndex);

}
