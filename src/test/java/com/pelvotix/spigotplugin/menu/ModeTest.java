/*
 * Checks the /menu mode replies, including that setting the current mode again is reported as
 * unchanged, and that the main menu shows the mode's display name.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 16: /menu mode.
 */
class ModeTest {
    @TempDir
    Path dir;

    @Test
    void modeIsSetOnceAndShownInTheMainMenu() {
        TestServer s = new TestServer(dir);
        assertEquals(List.of("[Steve] The mode is unchanged.", "[Steve] Mode set to free.", "[Steve] Mode set to standard2."),
                s.run("join Steve", "chat Steve /menu mode standard", "chat Steve /menu mode free",
                        "chat Steve /menu mode standard2"));
        s.run("chat Steve /menu join main main");
        // Row 4 of the main menu shows standard2 as Standard 2.
        assertEquals("  Mode: Standard 2", s.show("Steve").get(4));
        // Going from standard2 back to standard is a real change, so it is not reported as
        // unchanged.
        assertEquals(List.of("[Steve] Mode set to standard."), s.run("chat Steve /menu mode standard"));
    }
}
