package com.pelvotix.spigotplugin.menu.util;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtil {
    /**
     * A random whole number from min to max, both included.
     */
    public static int nextInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
