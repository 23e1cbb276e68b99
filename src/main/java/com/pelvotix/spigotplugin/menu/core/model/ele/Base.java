/*
 * Base class for menu elements that may carry an optional condition Value. refresh re-evaluates
 * the condition against the menu context, cloneCon copies it for a list index, and checkCon asks
 * MenuManager whether the latest result passes. A null condition means checkCon returns true.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public abstract class Base<U extends User> extends Model<U> {

    protected Value<U> condition;

    public Base(MenuManager<U> menuManager, U user, Value<U> condition) {
        super(menuManager, user);

        this.condition = condition;
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        if (condition != null) {
            condition.refresh(menuContext);
        }
    }

    public Value<U> getCondition() {
        return condition;
    }

    protected Value<U> cloneCon(int listIndex) {
        return condition != null ? condition.clone(listIndex) : null;
    }

    /**
     * Reads the result from the most recent refresh, so refresh must run first for the answer to
     * reflect the current context.
     */
    public boolean checkCon() {
        return condition == null || menuManager.checkCondition(user, condition.getResult());
    }

    @Override
    public abstract Base<U> clone(int listIndex);
}
