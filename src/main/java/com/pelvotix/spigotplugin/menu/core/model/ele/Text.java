/*
 * Plain display component whose content Value is rendered by MenuManager.handleText. refresh
 * updates the condition and the content, and clone copies both for a list index while sharing the
 * ConfigText.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigText;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public class Text<U extends User> extends Component<U> {

    private Value<U> content;

    public Text(MenuManager<U> menuManager, U user, Value<U> condition, ConfigText<U> configText, Value<U> content) {
        super(menuManager, user, condition, configText);

        this.content = content;
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        super.refresh(menuContext);

        // content has no null check, so it must be set at construction.
        content.refresh(menuContext);
    }

    @Override
    public Text<U> clone(int listIndex) {
        return new Text<>(
                menuManager,
                user,
                cloneCon(listIndex),
                getConfigText(),
                content.clone(listIndex)
        );
    }

    @Override
    public String getShow(boolean current) {
        return menuManager.handleText(this, content.getResult(), current);
    }

    private ConfigText<U> getConfigText() {
        return (ConfigText<U>) configComponent;
    }
}
