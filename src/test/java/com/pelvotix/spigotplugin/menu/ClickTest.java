/*
 * Checks what clicks do in a menu: left confirms the current line, right goes back, right while
 * sneaking exits, and only one click counts per tick.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 8: clicks.
 */
class ClickTest {
    @TempDir
    Path dir;
    TestServer s;

    @Test
    void leftOkRightBackSneakingRightExit() {
        s = new TestServer(dir);
        s.menu("u", "<menu title=\"U\"><line>u</line></menu>");
        s.menu("c", "<menu title=\"C\"><line><sub name=\"s\"/> S</line><line sub=\"s\">in</line></menu>");
        // Left on the line holding the sub opens it, which shows [-] and the inner line; right
        // then returns to U.
        s.run("join Steve", "chat Steve /menu join main u", "chat Steve /menu join main c", "click Steve left");
        assertEquals(List.of("C", "> [-] S", "   in"), s.show("Steve"));
        s.run("click Steve right");
        assertEquals("U", s.show("Steve").get(0));
        s.run("chat Steve /menu join main c", "sneak Steve true", "click Steve right");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
        // Once out of a menu, clicks produce no output.
        assertEquals(List.of(), s.run("click Steve left", "click Steve right"));
    }

    @Test
    void oneActionPerTick() {
        s = new TestServer(dir);
        s.menu("i", "<menu title=\"I\"><line>n <input name=\"n\"/></line></menu>");
        s.run("join Steve", "chat Steve /menu join main i");
        // Both left clicks land in the same tick, yet only one reply comes.
        assertEquals(List.of("[Steve] This line has nothing to confirm."), leftClicks(2));
    }

    /**
     * Fires n left clicks for Steve straight through the plugin manager, with no tick between
     * them, and returns only the output they add, with colors stripped. It reads the field s, so
     * the test must set s first.
     */
    private List<String> leftClicks(int n) {
        int start = s.server.output().size();
        for (int i = 0; i < n; i++) {
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(s.server.player("Steve"), Action.LEFT_CLICK_AIR));
        }
        List<String> out = s.server.output();
        return out.subList(start, out.size()).stream().map(TestServer::plain).collect(Collectors.toList());
    }
}
