/*
 * Checks that /menu back walks back through the opened menus and leaves at the first one, that
 * /menu exit leaves at once, and that maxMenus caps how far back goes.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 11: /menu back and /menu exit.
 */
class BackExitTest {
    @TempDir
    Path dir;

    /**
     * Writes menus a, b and c, each titled and holding one line with its own name; each test runs
     * menu reload before joining.
     */
    private static TestServer threeMenus(Path dir) {
        TestServer s = new TestServer(dir);
        for (String m : List.of("a", "b", "c")) {
            s.write("menus/main/" + m + ".xml", "<menu title=\"" + m + "\"><line>" + m + "</line></menu>");
        }
        return s;
    }

    @Test
    void backReturnsThroughTheChainAndExitsAtTheFirst() {
        TestServer s = threeMenus(dir);
        s.run("menu reload", "join Steve", "chat Steve /menu join main a", "chat Steve /menu join main b",
                "chat Steve /menu join main c", "chat Steve /menu back");
        assertEquals(List.of("b", "  b"), s.show("Steve"));
        s.run("chat Steve /menu back");
        assertEquals(List.of("a", "  a"), s.show("Steve"));
        // Back from the first opened menu leaves the menus altogether, and back outside a menu
        // only answers with a message.
        s.run("chat Steve /menu back");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
        s.run("chat Steve /menu join main a", "chat Steve /menu join main b", "chat Steve /menu exit");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
        assertEquals(List.of("[Steve] You are not in a menu."), s.run("chat Steve /menu back"));
    }

    @Test
    void onlyMaxMenusAreKept() {
        TestServer s = threeMenus(dir);
        // With maxMenus 2, only b and c are remembered after opening a, b and c, so the second
        // back leaves instead of reaching a.
        s.config("maxMenus", "2");
        s.run("menu reload", "join Steve", "chat Steve /menu join main a", "chat Steve /menu join main b",
                "chat Steve /menu join main c", "chat Steve /menu back");
        assertEquals(List.of("b", "  b"), s.show("Steve"));
        s.run("chat Steve /menu back");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
    }
}
