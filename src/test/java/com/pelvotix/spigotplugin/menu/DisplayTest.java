/*
 * Checks how a menu is drawn on the sidebar: page numbers in the title, wrapping with colors
 * carried over, styles, the line tip in chat or in the action bar, resending only changed rows,
 * and drawing through the Scoreboard plug-in.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 18: the display.
 */
class DisplayTest {
    @TempDir
    Path dir;

    @Test
    void showsThePageOfTheCurrentLineStyledWrappedAndItsTip() {
        TestServer s = new TestServer(dir);
        StringBuilder xml = new StringBuilder("<menu title=\"D\"><line>&amp;c" + "0123456789".repeat(4)
                + "<text style=\"info\">Z</text></line><line description=\"first\"><button cmd=\"\">B1</button></line>");
        for (int i = 2; i <= 16; i++) {
            xml.append("<line><button cmd=\"\">B").append(i).append("</button></line>");
        }
        s.menu("d", xml + "</menu>");
        assertEquals(List.of("[Steve] [Tip] first"), s.run("join Steve", "chat Steve /menu join main d"));
        List<String> raw = s.server.sidebar("Steve");
        // There are 16 rows: the title, the two wrapped rows, and B1 to B13.
        assertEquals(16, raw.size());
        assertEquals("D §7(1/2)", raw.get(0));
        assertTrue(raw.get(1).startsWith("  §c0123456789012345678901234567890123§"), raw.get(1));
        // The wrap splits the digits 34 and 6 and repeats §c on the second row; info draws Z in
        // §6.
        assertTrue(raw.get(2).startsWith("  §c456789§6Z§"), raw.get(2));
        assertEquals(List.of("> [B1]", "  [B2]"), s.show("Steve").subList(3, 5));
        s.run("chat Steve /menu to 16");
        assertEquals(List.of("D (2/2)", "  [B14]", "  [B15]", "> [B16]"), s.show("Steve"));
        // A tipLinePosition of 2 sends the tip to the action bar instead.
        s.config("tipLinePosition", "2");
        s.run("menu reload");
        assertEquals(List.of("[Steve actionbar] [Tip] first"), s.run("chat Steve /menu join main d"));
    }

    @Test
    void aLineMoveResendsOnlyTheChangedRows() {
        TestServer s = new TestServer(dir);
        s.menu("m", "<menu title=\"M\"><line><button cmd=\"\">A</button></line><line><button cmd=\"\">B</button></line>"
                + "<line><button cmd=\"\">C</button></line></menu>");
        s.run("join Steve", "chat Steve /menu join main m");
        int before = s.server.packets("Steve");
        s.run("chat Steve /menu down");
        assertEquals(List.of("M", "  [A]", "> [B]", "  [C]"), s.show("Steve"));
        // One move costs 4 packets, not a redraw of every row.
        assertEquals(4, s.server.packets("Steve") - before);
    }

    @Test
    void withTheScoreboardPluginItDrawsThroughItsPanel() {
        TestServer s = new TestServer(dir, true, true);
        assertTrue(s.server.output().contains("[INFO] Sidebar drawn with the Scoreboard plug-in."));
        s.menu("m", "<menu title=\"M\"><line>x</line><line><button cmd=\"\">A</button></line></menu>");
        s.run("join Steve", "chat Steve /menu join main m");
        assertEquals(List.of("M", "  x", "> [A]"), s.show("Steve"));
        // Drawing goes through the Scoreboard plug-in, so no sidebar packets are counted for
        // Steve.
        assertEquals(0, s.server.packets("Steve"));
        s.run("chat Steve /menu exit");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
    }
}
