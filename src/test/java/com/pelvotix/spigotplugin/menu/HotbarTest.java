/*
 * Drives the hotbar through TestServer scripts. A slot command stands for the player changing the
 * held slot, and each check reads which sidebar row carries the > cursor. The first test takes one
 * menu through the standard, standard2 and free modes. The second sends scroll moves faster than
 * the plugin admits them, then lets ticks pass so the held-back moves land.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 7: the hotbar.
 */
class HotbarTest {
    @TempDir
    Path dir;
    /**
     * Shared with at(), so each test must assign a fresh server here before calling it.
     */
    TestServer s;

    @Test
    void standardSlotsAreKeysAndFreeModeScrolls() {
        s = new TestServer(dir);
        // Written before anyone joins, so the whole session runs under this pageSpeedLimit value.
        s.config("pageSpeedLimit", "'1 -1/-1'");
        s.menu("u", "<menu title=\"U\"><line>u</line></menu>");
        s.menu("h", "<menu title=\"H\"><line><sub name=\"s\"/> S</line><line sub=\"s\">in</line>"
                + "<line>a <input name=\"a\"/></line><line>b <input name=\"b\"/></line></menu>");
        // Joining u first gives h a menu to step back to, which the slot 3 key relies on below.
        s.run("join Steve", "chat Steve /menu join main u", "chat Steve /menu join main h");
        assertEquals("> a []", at("slot Steve 2"));
        assertEquals("> b []", at("slot Steve 8"));
        assertEquals("> a []", at("slot Steve 0"));
        assertEquals("> [+] S", at("slot Steve 6"));
        s.run("slot Steve 1");
        assertEquals(List.of("H", "> [-] S", "   in", "  a []", "  b []"), s.show("Steve"));
        // After the slot 1 key opens the sub, the held slot reads 7, not 1, so a key press does
        // not leave the hand on the pressed slot.
        assertEquals(7, s.server.player("Steve").getInventory().getHeldItemSlot());
        s.run("slot Steve 3");
        assertEquals("U", s.show("Steve").get(0));
        s.run("chat Steve /menu join main h", "chat Steve /menu mode standard2");
        assertEquals("> b []", at("slot Steve 1"));
        // In standard2 slot 0 confirms, and line b has an input but no button, hence the refusal.
        assertEquals(List.of("[Steve] This line has nothing to confirm."), s.run("slot Steve 0"));
        // With sneaking on, slot 3 closes the menu entirely instead of stepping back to u.
        s.run("sneak Steve true", "slot Steve 3");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
        s.run("sneak Steve false", "chat Steve /menu join main h", "chat Steve /menu mode free");
        // In free mode a slot change scrolls. 8 to 0 moves one line down and 0 back to 8 one line
        // up, so the ring of slots wraps instead of counting as an eight-step jump.
        assertEquals("> a []", at("slot Steve 8"));
        assertEquals("> b []", at("slot Steve 0"));
        assertEquals("> a []", at("slot Steve 8"));
        assertEquals(8, s.server.player("Steve").getInventory().getHeldItemSlot());
    }

    @Test
    void movesPassTheTokenBucket() {
        s = new TestServer(dir);
        s.menu("l", "<menu title=\"L\">" + IntStream.range(0, 8)
                .mapToObj(i -> "<line>L" + i + " <input name=\"i" + i + "\"/></line>")
                .collect(Collectors.joining()) + "</menu>");
        // Free mode is set first, so the slot moves below scroll instead of acting as keys.
        s.run("join Steve", "chat Steve /menu mode free", "chat Steve /menu join main l");
        // Three one-step scrolls from L0 reach only L2, and the next three reach only L3, so moves
        // beyond the bucket are held back.
        assertEquals("> L2 []", at("slot Steve 1", "slot Steve 2", "slot Steve 3"));
        assertEquals("> L3 []", at("slot Steve 4", "slot Steve 5", "slot Steve 6"));
        // Twelve ticks with no input carry the cursor on to L5, so held-back moves run later as
        // the bucket refills.
        assertEquals("> L5 []", at("tick 12"));
    }

    /**
     * Runs the commands in order and returns the first row starting with >, the cursor row, or
     * null when no row has it, for example once the menu is closed.
     */
    private String at(String... lines) {
        s.run(lines);
        return s.show("Steve").stream().filter(r -> r.startsWith(">")).findFirst().orElse(null);
    }
}
