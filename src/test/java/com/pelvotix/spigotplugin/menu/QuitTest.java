/*
 * Checks that quitting removes a player from the menu, the input state, the user service and the
 * context manager's users, so a rejoin starts outside any menu.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvotix.spigotplugin.menu.api.MenuApi;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 24: quit.
 */
class QuitTest {
    @TempDir
    Path dir;

    @Test
    void aPlayerWhoLeavesIsDroppedFromTheMenuAndEveryManager() {
        TestServer s = new TestServer(dir);
        s.menu("q", "<menu title=\"Q\"><line>In <input name=\"x\"/></line></menu>");
        s.run("join Steve", "chat Steve /menu join main q");
        // Kept so the checks can run on the player object after it has quit.
        Player gone = s.server.player("Steve");
        // The cursor starts on the input line, so the player counts as in input.
        assertTrue(MenuApi.inInput(gone));
        s.run("quit Steve");
        assertFalse(MenuApi.inInput(gone));
        // The lookup with false finds no entry for the player who quit.
        assertNull(MenuPlugin.instance.getUserService().get(gone, false));
        assertTrue(MenuPlugin.instance.getMcMenuManager().getContextManager().getUsers().isEmpty());
        s.run("join Steve");
        // The rejoined player is not put back in q.
        assertEquals(List.of("[Steve] You are not in a menu."), s.run("chat Steve /menu up"));
    }
}
