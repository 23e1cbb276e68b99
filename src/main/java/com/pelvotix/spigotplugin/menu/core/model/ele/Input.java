/*
 * Text-entry component. Its shown value is the user's entered input parameter, and when none is
 * entered it falls back to an optional default Value. The name and type come from ConfigInput, and
 * getShow passes the chosen value to MenuManager.handleInput. Line.getInputDefaultValue and
 * Menu.getDefaultValues reach getDefaultValue to collect defaults by input name.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigInput;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public class Input<U extends User> extends Component<U> {

    private Value<U> defaultValue;

    public Input(MenuManager<U> menuManager, U user, Value<U> condition, ConfigInput<U> configInput, Value<U> defaultValue) {
        super(menuManager, user, condition, configInput);

        this.defaultValue = defaultValue;
    }

    /**
     * The default value is not refreshed here but on demand in getDefaultValue, so getShow sees
     * whatever result the last such call left.
     */
    @Override
    public void refresh(MenuContext<U> menuContext) {
        super.refresh(menuContext);
    }

    @Override
    public Input<U> clone(int listIndex) {
        return new Input<>(
                menuManager,
                user,
                cloneCon(listIndex),
                getConfigInput(),
                defaultValue != null ? defaultValue.clone(listIndex) : null
        );
    }

    public String getName() {
        return getConfigInput().getName();
    }

    public ConfigInput.Type getType() {
        return getConfigInput().getType();
    }

    public String getDefaultValue(MenuContext<U> menuContext) {
        if (defaultValue != null) {
            // Refreshing first makes the returned default reflect the given context rather than an
            // earlier one.
            defaultValue.refresh(menuContext);
            return defaultValue.getResult();
        }
        return null;
    }

    @Override
    public String getShow(boolean current) throws NotInMenuException {
        MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
        String result = menuContext.getInputParam(getName());
        // Fallback order is the entered value, then the default's last result, then an empty
        // string, so handleInput never gets null from here.
        if (result == null) {
            String defaultValue = this.defaultValue != null ? this.defaultValue.getResult() : null;
            result = defaultValue != null ? defaultValue : "";
        }
        return menuManager.handleInput(this, result, current);
    }

    /**
     * Relies on the constructor having stored a ConfigInput.
     */
    private ConfigInput<U> getConfigInput() {
        return (ConfigInput<U>) configComponent;
    }
}
