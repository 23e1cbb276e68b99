/*
 * Checks the guide that /menu shows: it lists players five per page, moves between pages, and
 * closes through its button or /menu closeguide. After it closes, /menu opens the main menu.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 4: the guide.
 */
class GuideTest {
    @TempDir
    Path dir;

    /**
     * Keeps rows shaped like "  Player3 1/2" and returns only their player names.
     */
    private static List<String> players(List<String> rows) {
        return rows.stream().filter(r -> r.matches("  Player\\d+ \\d+/\\d+"))
                .map(r -> r.trim().split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    void pagesSamplePlayersAndClosesThroughItsButton() {
        TestServer s = new TestServer(dir);
        s.run("join Steve", "chat Steve /menu");
        assertEquals(List.of("Player0", "Player1", "Player2", "Player3", "Player4"), players(s.show("Steve")));
        // Row 12 is the page counter, and its button goes to the next page; listlast jumps to page
        // 4, which holds Player15 to Player17.
        assertEquals("  Page 1/4", s.show("Steve").get(12));
        s.run("chat Steve /menu to 12", "chat Steve /menu ok");
        assertEquals(List.of("Player5", "Player6", "Player7", "Player8", "Player9"), players(s.show("Steve")));
        s.run("chat Steve /menu listlast");
        assertEquals(List.of("Player15", "Player16", "Player17"), players(s.show("Steve")));
        s.run("chat Steve /menu down");
        assertEquals(List.of("[Steve] The guide is closed."), s.run("chat Steve /menu ok"));
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
        assertEquals(List.of("[Steve] The guide is already closed."), s.run("chat Steve /menu closeguide"));
        s.run("chat Steve /menu");
        assertEquals("Menu", s.show("Steve").get(0));
    }

    @Test
    void closeGuideIsRefusedWhenTheGuideIsDisabled() {
        TestServer s = new TestServer(dir);
        s.config("autoGuideEnable", "false");
        s.run("menu reload", "join Steve");
        // With autoGuideEnable off, closeguide is refused rather than reported as closed.
        assertEquals(List.of("[Steve] The guide is disabled."), s.run("chat Steve /menu closeguide"));
    }
}
