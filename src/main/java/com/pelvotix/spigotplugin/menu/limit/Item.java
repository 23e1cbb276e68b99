/*
 * A unit of work that a limit either runs through execute or rejects through drop, passing a
 * reason of the type the limit chooses.
 */
package com.pelvotix.spigotplugin.menu.limit;

public interface Item<T extends Item.DropReason> {
    void execute();

    void drop(T reason);

    interface DropReason {
    }
}
