package com.pelvotix.spigotplugin.menu.menus.guide;

/**
 * A sample player shown in the guide's list.
 */
public class FakePlayer {
    private String name;
    private int health;
    private int maxHealth;

    public FakePlayer(String name, int health, int maxHealth) {
        this.name = name;
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public String getName() {
        return name;
    }

    public int getHealth() {
        return health;
    }

    public int getMaxHealth() {
        return maxHealth;
    }
}
