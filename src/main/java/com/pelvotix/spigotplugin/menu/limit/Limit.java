/*
 * A limit takes items and decides when, or whether, each one runs; its type parameter fixes the
 * reason type its drops carry.
 */
package com.pelvotix.spigotplugin.menu.limit;

public interface Limit<T extends Item.DropReason> {
    void addItem(Item<T> item);
}
