/*
 * Builds the main menu from menus whose names start with index, in the order set by
 * indexMenuOrder, and checks that a confirmed row opens that menu.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 3: the main menu.
 */
class MainMenuTest {
    @TempDir
    Path dir;

    @Test
    void listsJoinableIndexMenusInOrderAndARowJoinsIt() {
        TestServer s = new TestServer(dir);
        s.menu("indexA", "<menu title=\"A\"><line>a</line></menu>");
        s.menu("indexB", "<menu title=\"B\" condition=\"per:x.b\"><line>b</line></menu>");
        s.menu("indexC", "<menu title=\"C\" enable=\"false\"><line>c</line></menu>");
        s.menu("other", "<menu title=\"O\"><line>o</line></menu>");
        s.config("indexMenuOrder", "\n  - main:indexB\n  - main:indexA");
        // The reload reads the new indexMenuOrder before the player joins.
        s.run("menu reload", "join Steve", "chat Steve /menu join main main");
        // Without x.b only A is listed: B fails its condition, C is disabled and other lacks the
        // index prefix. Guide follows the ordered menus.
        assertEquals(List.of("Menu", "  Menu 1.0.0", "  Author: example-author", "  Website: http://menu.example",
                "  Mode: Standard", "> [A]", "  [Guide]", "  [Previous page]", "  Page 1/1", "  [Next page]"),
                s.show("Steve"));
        s.run("perm Steve x.b", "chat Steve /menu join main main");
        // With the permission B appears, and comes first because indexMenuOrder lists it before A.
        assertEquals(List.of("> [B]", "  [A]", "  [Guide]"), s.show("Steve").subList(5, 8));
        s.run("chat Steve /menu ok");
        assertEquals(List.of("B", "  b"), s.show("Steve"));
    }
}
