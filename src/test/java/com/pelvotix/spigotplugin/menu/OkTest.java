/*
 * Checks /menu ok on the selected line. A button runs its cmd for the player and then follows its
 * mode. A sub header opens or closes its child lines within a group. Lines without a valid button
 * are refused with a message.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 9: /menu ok.
 */
class OkTest {
    @TempDir
    Path dir;

    @Test
    void buttonRunsItsCmdThenActsByItsMode() {
        TestServer s = new TestServer(dir);
        s.menu("u", "<menu title=\"U\"><line>u</line></menu>");
        s.menu("o", "<menu title=\"O\" pageContext=\"Main\"><line>Mode: {page:modeShow}</line>"
                + "<line><button cmd=\"/menu mode free\">Stay</button></line>"
                + "<line><button cmd=\"/menu mode standard2\" mode=\"refresh\">Refresh</button></line>"
                + "<line><button cmd=\"/menu mode standard\" mode=\"back\">Back</button></line>"
                + "<line><button cmd=\"/menu mode free\" mode=\"exit\">Exit</button></line></menu>");
        // Joining u first gives the Back button a menu to return to.
        s.run("join Steve", "chat Steve /menu join main u", "chat Steve /menu join main o");
        // The first button has no mode attribute: its command runs but the sidebar is not redrawn,
        // so row 1 still shows Standard.
        assertEquals(List.of("[Steve] Mode set to free."), s.run("chat Steve /menu ok"));
        assertEquals("  Mode: Standard", s.show("Steve").get(1));
        // refresh redraws the menu after the command, so the new mode shows.
        assertEquals(List.of("[Steve] Mode set to standard2."), s.run("chat Steve /menu down", "chat Steve /menu ok"));
        assertEquals("  Mode: Standard 2", s.show("Steve").get(1));
        // back returns to u after running the command.
        assertEquals(List.of("[Steve] Mode set to standard."), s.run("chat Steve /menu down", "chat Steve /menu ok"));
        assertEquals("U", s.show("Steve").get(0));
        // to 4 selects the Exit button, and exit closes the sidebar.
        s.run("chat Steve /menu join main o", "chat Steve /menu to 4", "chat Steve /menu ok");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
    }

    @Test
    void okRejectsInvalidButtonsAndLinesWithoutOne() {
        TestServer s = new TestServer(dir);
        s.menu("u", "<menu title=\"U\"><line>u</line></menu>");
        s.menu("e", "<menu title=\"E\"><line>n <input name=\"n\"/></line>"
                + "<line><button cmd=\"/menu mode {input:n}\">Set</button></line>"
                + "<line>c <button cmd=\"/menu mode free\" condition=\"per:x.y\">C</button></line></menu>");
        s.run("join Steve", "chat Steve /menu join main e");
        // The cursor starts on the input line, which has no button to confirm.
        assertEquals(List.of("[Steve] This line has nothing to confirm."), s.run("chat Steve /menu ok"));
        // While n is empty, the Set button is refused as not valid.
        assertEquals(List.of("[Steve] Not valid."), s.run("chat Steve /menu down", "chat Steve /menu ok"));
        // Once n holds free, the button's {input:n} fills in and it runs /menu mode free.
        assertEquals(List.of("[Steve] Mode set to free."),
                s.run("chat Steve /menu up", "chat Steve free", "chat Steve /menu down", "chat Steve /menu ok"));
        // The C button's per:x.y condition fails without the permission.
        assertEquals(List.of("[Steve] Not valid."), s.run("chat Steve /menu down", "chat Steve /menu ok"));
        // u has no action line, so nothing is selected.
        assertEquals(List.of("[Steve] No line is selected."), s.run("chat Steve /menu join main u", "chat Steve /menu ok"));
    }

    @Test
    void subOpensAndClosesItsLinesAndAGroupKeepsOneOpen() {
        TestServer s = new TestServer(dir);
        s.menu("s", "<menu title=\"S\"><line><sub name=\"a\" group=\"g\"/> A</line><line sub=\"a\">a1</line>"
                + "<line><sub name=\"b\" group=\"g\" defaultOpen=\"true\"/> B</line><line sub=\"b\">b1</line></menu>");
        s.run("join Steve", "chat Steve /menu join main s");
        // B starts open because of defaultOpen, and its child line gets one more space of indent.
        assertEquals(List.of("S", "> [+] A", "  [-] B", "   b1"), s.show("Steve"));
        s.run("chat Steve /menu ok");
        // Opening A closes B, which is in the same group.
        assertEquals(List.of("S", "> [-] A", "   a1", "  [+] B"), s.show("Steve"));
        s.run("chat Steve /menu ok");
        // Closing A does not reopen B, so a group can end with none open.
        assertEquals(List.of("S", "> [+] A", "  [+] B"), s.show("Steve"));
    }
}
