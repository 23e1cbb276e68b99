/*
 * Checks when the auto tip reaches a player in chat: after joining, then repeating, stopped by a
 * permission, and switched off through the config.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 22: auto tips.
 */
class AutoTipTest {
    private static final String TIP = "[Steve] Type /menu to open the menu.";

    @TempDir
    Path dir;

    @Test
    void tipsAfterJoiningAndToPlayersWhoseGuideIsOpen() {
        TestServer s = new TestServer(dir);
        // The first tip comes 99 ticks after joining, then one every 1100; the
        // per.menu.guide.close permission stops them.
        assertEquals(List.of(), s.run("join Steve", "tick 98"));
        assertEquals(List.of(TIP), s.run("tick 1"));
        assertEquals(List.of(), s.run("tick 1099"));
        assertEquals(List.of(TIP), s.run("tick 1"));
        s.run("perm Steve per.menu.guide.close");
        assertEquals(List.of(), s.run("tick 1300"));
    }

    @Test
    void noTipsWhenAutoTipIsOff() {
        TestServer s = new TestServer(dir);
        // Setting enable to false takes effect after the reload, and 2500 ticks then pass with no
        // tip.
        s.config("enable", "false");
        s.run("menu reload");
        assertFalse(s.run("join Steve", "tick 2500").contains(TIP));
    }
}
