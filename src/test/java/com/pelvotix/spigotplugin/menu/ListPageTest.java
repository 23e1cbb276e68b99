/*
 * Pages an eighteen-name list four rows at a time, giving five pages, through every /menu list
 * command. It checks that out-of-range pages are refused with the last page number and that the
 * page stays put.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 12: list pages.
 */
class ListPageTest {
    @TempDir
    Path dir;

    @Test
    void pagesTheListAndRefusesPagesOutOfRange() {
        TestServer s = new TestServer(dir);
        s.menu("l", "<menu title=\"L\" listContext=\"MenuGuide\"><list size=\"4\"><line>{list:name}</line></list>"
                + "<line>{meta:listPage}/{meta:listPageMax}</line></menu>");
        s.run("join Steve", "chat Steve /menu join main l", "chat Steve /menu listnext");
        // Page 2 starts at (2-1)*4 = 4, and the footer reads page/max.
        assertEquals(List.of("L", "  Player4", "  Player5", "  Player6", "  Player7", "  2/5"), s.show("Steve"));
        s.run("chat Steve /menu listlast");
        // The last page holds only Player16 and Player17; the missing rows are left out, not
        // padded.
        assertEquals(List.of("L", "  Player16", "  Player17", "  5/5"), s.show("Steve"));
        s.run("chat Steve /menu listpre");
        assertEquals("  Player12", s.show("Steve").get(1));
        s.run("chat Steve /menu listfirst");
        assertEquals("  Player0", s.show("Steve").get(1));
        s.run("chat Steve /menu listto 3");
        assertEquals(List.of("L", "  Player8", "  Player9", "  Player10", "  Player11", "  3/5"), s.show("Steve"));
        // listlast prints nothing here. The following listnext past page 5 is refused like listto
        // 6, and 0 has its own message.
        assertEquals(List.of("[Steve] No such page, the last page is 5.", "[Steve] The page must be 1 or more.",
                "[Steve] No such page, the last page is 5."),
                s.run("chat Steve /menu listto 6", "chat Steve /menu listto 0", "chat Steve /menu listlast",
                        "chat Steve /menu listnext"));
        // Still on page 5, whose footer is row 3 after two list rows.
        assertEquals("  5/5", s.show("Steve").get(3));
    }
}
