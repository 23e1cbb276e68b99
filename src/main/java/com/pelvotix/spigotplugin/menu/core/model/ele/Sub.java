/*
 * Component that opens and closes a named section of the menu. Its name is the configured name,
 * with the list index appended for list copies. Menu.generateLines hides lines carrying the same
 * sub name while the section is closed. getShow reads the current open state from the user's menu
 * and lets MenuManager.handleSub render it.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.Constants;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigSub;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.Value;

public class Sub<U extends User> extends Component<U> {

    /**
     * Must equal the subName of the lines it controls for toggling to hide them.
     */
    private String name;

    public Sub(MenuManager<U> menuManager, U user, Value<U> condition, ConfigSub<U> configSub, String name) {
        super(menuManager, user, condition, configSub);

        this.name = name;
    }

    @Override
    public String getShow(boolean current) throws NotInMenuException {
        // The state is read from the menu rather than stored here, so a Menu.toggleSub shows on
        // the next render.
        boolean open = menuManager.getContextManager().getContext(user).getMenuContext().getMenu().isSubOpen(name);
        return menuManager.handleSub(this, current, open);
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        super.refresh(menuContext);
    }

    @Override
    public Sub<U> clone(int listIndex) {
        String name = getConfigSub().getName() + (listIndex != -1 ? Constants.SUB_LIST_APPENDER + listIndex : "");
        return new Sub<>(
                menuManager,
                user,
                cloneCon(listIndex),
                getConfigSub(),
                name
        );
    }

    public String getName() {
        return name;
    }

    /**
     * Used by Menu.generateLines as the initial state the first time this name is seen.
     */
    public Boolean isDefaultOpen() {
        return getConfigSub().isDefaultOpen();
    }

    public String getGroup() {
        return getConfigSub().getGroup();
    }

    private ConfigSub<U> getConfigSub() {
        return (ConfigSub<U>) configComponent;
    }
}
