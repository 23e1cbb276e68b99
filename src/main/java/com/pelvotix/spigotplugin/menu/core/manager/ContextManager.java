package com.pelvotix.spigotplugin.menu.core.manager;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.UserContext;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one UserContext per user that is in a menu.
 */
public class ContextManager<U extends User> {
    private MenuManager<U> menuManager;
    private Map<U, UserContext<U>> contexts = new HashMap<>();

    public ContextManager(MenuManager<U> menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * A user with no menu throws NotInMenuException.
     */
    public UserContext<U> getContext(U user) throws NotInMenuException {
        UserContext<U> userContext = contexts.get(user);
        if (userContext == null) {
            throw new NotInMenuException();
        }
        return userContext;
    }

    /**
     * The user's context, made empty when the user has none yet.
     */
    public UserContext<U> getOrCreateContext(U user) {
        return contexts.computeIfAbsent(user, UserContext::new);
    }

    public UserContext<U> removeContext(U user) {
        return contexts.remove(user);
    }

    public Collection<U> getUsers() {
        return contexts.keySet();
    }
}
