/*
 * Checks condition attributes on menus, lines, text components and lists, with and without the
 * permission, including unknown and malformed conditions.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 19: conditions.
 */
class ConditionTest {
    @TempDir
    Path dir;

    @Test
    void conditionsHideMenusLinesListsAndComponents() {
        TestServer s = new TestServer(dir);
        s.write("menus/main/m.xml", "<menu title=\"M\" condition=\"per:x.m\"><line>m</line></menu>");
        s.menu("c", "<menu title=\"C\" listContext=\"MenuGuide\"><line>a<text condition=\"per:x.a\">A</text></line>"
                + "<line condition=\"noPer:x.a\">B</line><line condition=\"js:1 + 1 == 2\">C</line>"
                + "<line condition=\"js:false\">D</line><line condition=\"foo:bar\">E</line><line condition=\"bar\">F</line>"
                + "<list size=\"2\" condition=\"per:x.a\"><line>{list:name}</line></list></menu>");
        List<String> out = s.run("join Steve", "chat Steve /menu join main c");
        // A condition of unknown type, or one without a colon, is logged, and its line is still
        // shown, as E and F are.
        assertTrue(out.containsAll(List.of("[INFO] Unknown condition: foo", "[INFO] Bad condition: bar")), out.toString());
        assertEquals(List.of("C", "  a", "  B", "  C", "  E", "  F"), s.show("Steve"));
        s.run("perm Steve x.a", "chat Steve /menu join main c");
        // With x.a, the text A appears, B goes, and the list of size 2 shows Player0 and Player1.
        assertEquals(List.of("C", "  aA", "  C", "  E", "  F", "  Player0", "  Player1"), s.show("Steve"));
        // A menu whose own condition fails is refused with a message; once x.m is granted, it
        // opens.
        assertEquals(List.of("[Steve] You cannot open this menu."), s.run("chat Steve /menu join main m"));
        s.run("perm Steve x.m", "chat Steve /menu join main m");
        assertEquals(List.of("M", "  m"), s.show("Steve"));
    }
}
