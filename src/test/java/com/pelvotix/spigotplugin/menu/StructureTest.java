/*
 * Checks that an import splices another menu's lines in where it stands, and that a list repeats
 * all of its lines once per entry, size entries at a time. It then pages the list to its end and
 * follows an import chain across namespaces.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 21: menu structure.
 */
class StructureTest {
    @TempDir
    Path dir;

    @Test
    void listsCloneTheirLinesPerRowAndImportsBringInAnotherMenu() {
        TestServer s = new TestServer(dir);
        s.write("menus/main/other.xml", "<menu title=\"O\"><line>o1</line><line>o2</line></menu>");
        s.menu("s", "<menu title=\"S\" listContext=\"MenuGuide\"><line>top</line><import path=\"main:other\"/>"
                + "<list size=\"4\"><line>{list:name}</line><line>-</line></list></menu>");
        s.run("join Steve", "chat Steve /menu join main s");
        assertEquals(List.of("S", "  top", "  o1", "  o2", "  Player0", "  -", "  Player1", "  -", "  Player2", "  -",
                "  Player3", "  -"), s.show("Steve"));
        s.run("chat Steve /menu listlast");
        // The last page holds just two entries and shows only their four rows, with no padding
        // rows.
        assertEquals(List.of("S", "  top", "  o1", "  o2", "  Player16", "  -", "  Player17", "  -"), s.show("Steve"));
        s.write("menus/guide/x.xml", "<menu title=\"X\"><line>x1</line><import path=\"y\"/></menu>");
        s.write("menus/guide/y.xml", "<menu title=\"Y\"><line>y1</line></menu>");
        s.menu("n", "<menu title=\"N\"><import path=\"guide:x\"/></menu>");
        s.run("chat Steve /menu join main n");
        // y1 comes from guide/y, so a path without a namespace resolves in the importing menu's
        // namespace, not in main.
        assertEquals(List.of("N", "  x1", "  y1"), s.show("Steve"));
    }
}
