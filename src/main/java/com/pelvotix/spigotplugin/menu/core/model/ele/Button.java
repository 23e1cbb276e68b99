/*
 * Clickable menu component with two values: a content Value used as its label and a cmd Value
 * whose input parameters must be filled before the button is valid. refresh updates the condition,
 * content and cmd together. clone copies all three for a list index and shares the same
 * ConfigButton. getShow passes the label and a validity flag to MenuManager.handleButton for
 * rendering.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigButton;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.Param;
import com.pelvotix.spigotplugin.menu.core.model.ParamType;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public class Button<U extends User> extends Component<U> {

    private Value<U> content;
    private Value<U> cmd;

    public Button(MenuManager<U> menuManager, U user, Value<U> condition, ConfigButton<U> configButton, Value<U> content, Value<U> cmd) {
        super(menuManager, user, condition, configButton);

        this.content = content;
        this.cmd = cmd;
    }

    public Value<U> getContent() {
        return content;
    }

    public Value<U> getCmd() {
        return cmd;
    }

    @Override
    public String getShow(boolean current) throws NotInMenuException {
        // Validity is recomputed on every render, so the look follows the current input state;
        // NotInMenuException propagates from isValid.
        return menuManager.handleButton(this, content.getResult(), current, isValid(user));
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        super.refresh(menuContext);

        content.refresh(menuContext);
        // content and cmd have no null check, unlike the condition, so both must be set at
        // construction.
        cmd.refresh(menuContext);
    }

    @Override
    public Button<U> clone(int listIndex) {
        return new Button<>(
                menuManager,
                user,
                cloneCon(listIndex),
                getConfigButton(),
                content.clone(listIndex),
                cmd.clone(listIndex)
        );
    }

    /**
     * Valid when every input-type cmd parameter not listed as optional in the config has a valid
     * value in the user's MenuContext, and the condition passes. Example: input params a and b
     * with b optional means only a is checked; a missing b does not block.
     */
    public boolean isValid(U user) throws NotInMenuException {
        MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
        for (Param param : cmd.getParams()) {
            // Parameters of other types are never checked here.
            if (param.getType() == ParamType.input && !isOptional(param.getName())) {
                if (!menuContext.isInputParamValid(param.getName())) {
                    return false;
                }
            }
        }
        if (!checkCon()) {
            return false;
        }
        return true;
    }

    private boolean isOptional(String inputParamName) {
        return getConfigButton().getOptional().contains(inputParamName);
    }

    public ConfigButton.Mode getMode() {
        return getConfigButton().getMode();
    }

    /**
     * Relies on the constructor having stored a ConfigButton in configComponent.
     */
    private ConfigButton<U> getConfigButton() {
        return (ConfigButton<U>) configComponent;
    }
}
