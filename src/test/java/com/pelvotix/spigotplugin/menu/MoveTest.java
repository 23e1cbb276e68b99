/*
 * Checks /menu up, down and to on a menu that alternates text and button lines. Plain moves visit
 * only button lines and wrap at the ends, a true argument visits every line, and to takes a row
 * index that must name a button line.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 6: /menu up, down and to.
 */
class MoveTest {
    @TempDir
    Path dir;

    /**
     * Sends one move and returns the cursor row, or null if there is none.
     */
    private static String at(TestServer s, String move) {
        s.run("chat Steve /menu " + move);
        return s.show("Steve").stream().filter(r -> r.startsWith(">")).findFirst().orElse(null);
    }

    @Test
    void movesBetweenActionLinesOrAnyLineWrapping() {
        TestServer s = new TestServer(dir);
        s.menu("m", "<menu title=\"M\"><line>t0</line><line><button cmd=\"\">b1</button></line>"
                + "<line>t2</line><line><button cmd=\"\">b3</button></line></menu>");
        s.run("join Steve", "chat Steve /menu join main m");
        // The cursor starts on b1, so down reaches b3 and the next down wraps to b1.
        assertEquals("> [b3]", at(s, "down"));
        assertEquals("> [b1]", at(s, "down"));
        assertEquals("> [b3]", at(s, "up"));
        // From b3 with true, down wraps to the text line t0.
        assertEquals("> t0", at(s, "down true"));
        assertEquals("> [b3]", at(s, "up true"));
        assertEquals("> t2", at(s, "up true"));
        // to counts rows from 0. Row 1 is b1, row 2 is the text line t2 and row 4 is past the end,
        // so both later calls are refused.
        assertEquals("> [b1]", at(s, "to 1"));
        assertEquals(List.of("[Steve] No such action line.", "[Steve] No such action line."),
                s.run("chat Steve /menu to 2", "chat Steve /menu to 4"));
    }

    @Test
    void noOtherActionLineOrNoMenuIsRefused() {
        TestServer s = new TestServer(dir);
        s.menu("one", "<menu title=\"One\"><line>t</line><line><button cmd=\"\">b</button></line></menu>");
        s.run("join Steve");
        assertEquals(List.of("[Steve] You are not in a menu."), s.run("chat Steve /menu down"));
        s.run("chat Steve /menu join main one");
        // With only one button line there is nothing to wrap to, so both directions are refused.
        assertEquals(List.of("[Steve] No line before this one.", "[Steve] No line after this one."),
                s.run("chat Steve /menu up", "chat Steve /menu down"));
    }
}
