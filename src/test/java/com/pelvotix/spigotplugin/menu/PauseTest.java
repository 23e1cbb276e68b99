/*
 * Checks that a paused menu lets chat and left clicks through untouched, that pause true also
 * hides the sidebar, and that resume restores both with the input kept.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 15: /menu pause and /menu resume.
 */
class PauseTest {
    @TempDir
    Path dir;

    @Test
    void pauseStopsChatInputAndClicksAndHiddenClearsTheSidebar() {
        TestServer s = new TestServer(dir);
        s.menu("p", "<menu title=\"P\"><line>n <input name=\"n\"/></line></menu>");
        s.run("join Steve", "chat Steve /menu join main p", "chat Steve /menu pause");
        // While paused, hi is broadcast as chat and the click gets no reply.
        assertEquals(List.of("[Steve] <Steve> hi"), s.run("chat Steve hi", "click Steve left"));
        // The input is still empty.
        assertEquals(List.of("P", "> n []"), s.show("Steve"));
        s.run("chat Steve /menu resume", "chat Steve hi", "chat Steve /menu pause true");
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
        s.run("chat Steve /menu resume");
        // The hi typed after resume became the value and survived the hidden pause.
        assertEquals(List.of("P", "> n [hi]"), s.show("Steve"));
        // After resume, a left click acts as ok again.
        assertEquals(List.of("[Steve] This line has nothing to confirm."), s.run("click Steve left"));
    }
}
