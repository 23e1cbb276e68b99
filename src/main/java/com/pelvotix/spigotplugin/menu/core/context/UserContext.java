/*
 * Per-user state that pairs the user with the current MenuContext and two settable flags, paused
 * and hidden, both false until set.
 */
package com.pelvotix.spigotplugin.menu.core.context;

import com.pelvotix.spigotplugin.menu.core.User;
import lombok.Getter;
import lombok.Setter;

@Getter
public class UserContext<U extends User> {
    private U user;
    @Setter
    private MenuContext<U> menuContext;
    @Setter
    private boolean paused;
    @Setter
    private boolean hidden;

    public UserContext(U user) {
        this.user = user;
    }
}
