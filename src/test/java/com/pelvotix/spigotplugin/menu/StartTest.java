/*
 * Starts a fresh TestServer and checks the plugin's start-up. It enables and writes its default
 * config, language and main menu files, and refuses /menu from the console. It disables itself
 * when started with both flags false or with an invalid config, and it sends /menu to the guide
 * until the player may close it.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 1: start; job 2: /menu.
 */
class StartTest {
    @TempDir
    Path dir;

    @Test
    void startWritesDefaultsAndEnables() {
        TestServer s = new TestServer(dir);
        assertTrue(s.server.output().contains("[INFO] Enabled."));
        assertTrue(Files.exists(s.data("config.yml")));
        assertTrue(Files.exists(s.data("lang.yml")));
        assertTrue(Files.exists(s.data("menus/main/main.xml")));
        assertEquals(List.of("Only players can do this."), s.run("menu"));
    }

    @Test
    void withoutVaultItDisablesItself() {
        // With both flags false the plugin never enables, so menu is not a known command.
        TestServer s = new TestServer(dir, false, false);
        assertFalse(s.server.output().contains("[INFO] Enabled."));
        assertEquals(List.of("Unknown command."), s.run("menu"));
    }

    @Test
    void badConfigDisablesIt() throws Exception {
        // Written before the server starts, so the plugin finds this config instead of writing its
        // default.
        Files.createDirectories(dir.resolve("plugins/Menu"));
        Files.writeString(dir.resolve("plugins/Menu/config.yml"), "maxMenus: 0\n");
        TestServer s = new TestServer(dir);
        // maxMenus 0 fails validation at start.
        assertTrue(s.server.output().contains("[INFO] Config load error!"));
        assertFalse(s.server.output().contains("[INFO] Enabled."));
    }

    @Test
    void menuOpensTheGuideUntilItIsClosedThenTheMainMenu() {
        TestServer s = new TestServer(dir);
        s.run("join Steve", "chat Steve /menu");
        assertEquals("Guide", s.show("Steve").get(0));
        // With per.menu.guide.close, /menu opens the main menu instead.
        s.run("perm Steve per.menu.guide.close", "chat Steve /menu");
        assertEquals("Menu", s.show("Steve").get(0));
    }
}
