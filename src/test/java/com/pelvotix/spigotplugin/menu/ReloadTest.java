/*
 * Checks /menu reload. Only a player with per.menu.admin may run it, it rereads menus, language
 * and config from disk, and it closes every open menu. An invalid config makes it report failure
 * instead of success.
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
 * Job 17: /menu reload.
 */
class ReloadTest {
    @TempDir
    Path dir;

    @Test
    void reloadReadsEverythingAgainAndEveryoneLeaves() throws Exception {
        TestServer s = new TestServer(dir);
        s.menu("r", "<menu title=\"R\"><line>old</line></menu>");
        s.run("join Steve", "chat Steve /menu join main r");
        // Without the permission the reload is refused and the menu stays.
        assertEquals(List.of("[Steve] You need the permission per.menu.admin."), s.run("chat Steve /menu reload"));
        assertEquals(List.of("R", "  old"), s.show("Steve"));
        s.write("menus/main/r.xml", "<menu title=\"R\"><line>new</line></menu>");
        // Changes the reload message itself, so the next reload shows the new text only if
        // lang.yml is read before the reply.
        s.write("lang.yml", Files.readString(s.data("lang.yml")).replace("Reloaded.", "Read again."));
        s.config("onePage", "'[{0}]'");
        assertTrue(s.run("menu reload").contains("Read again."));
        // The reload from the console closed the player's menu too.
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
        assertEquals(List.of("[Steve] You are not in a menu."), s.run("chat Steve /menu up"));
        s.run("perm Steve per.menu.admin", "chat Steve /menu join main r");
        // When the player runs it, the reply goes to the player.
        assertTrue(s.run("chat Steve /menu reload").contains("[Steve] Read again."));
        s.run("chat Steve /menu join main r");
        // The new file gives the line new, and onePage '[{0}]' with {0} = R gives the title [R].
        assertEquals(List.of("[R]", "  new"), s.show("Steve"));
    }

    @Test
    void aBadConfigFailsTheReload() {
        TestServer s = new TestServer(dir);
        s.config("maxMenus", "0");
        List<String> out = s.run("menu reload");
        // maxMenus 0 fails validation, so the failure line is printed and the success line is not.
        assertTrue(out.contains("Reload failed, see the console."));
        assertFalse(out.contains("Reloaded."));
    }
}
