/*
 * Checks the menus opened by /menu confirmmenu and /menu confirmcodemenu, which run the given
 * command on confirming.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 14: confirm menus.
 */
class ConfirmTest {
    @TempDir
    Path dir;

    @Test
    void confirmRunsTheCmdAndCancelTheCancelCmd() {
        TestServer s = new TestServer(dir);
        s.menu("u", "<menu title=\"U\"><line>u</line></menu>");
        // Each %0 in the arguments shows as a space, so the text reads "Sure now?" and the
        // commands are /menu mode free and /menu mode standard2.
        String open = "chat Steve /menu confirmmenu Sure%0now? /menu%0mode%0free /menu%0mode%0standard2";
        s.run("join Steve", "chat Steve /menu join main u", open);
        assertEquals(List.of("Confirm", "  Sure now?", "> Confirm [OK]", "  [Cancel]"), s.show("Steve"));
        assertEquals(List.of("[Steve] Mode set to free."), s.run("chat Steve /menu ok"));
        // After either choice, the player is back in U, the menu that was open before the confirm.
        assertEquals("U", s.show("Steve").get(0));
        assertEquals(List.of("[Steve] Mode set to standard2."), s.run(open, "chat Steve /menu down", "chat Steve /menu ok"));
        assertEquals("U", s.show("Steve").get(0));
    }

    @Test
    void codeMenuConfirmsOnlyAfterTheCodeIsTyped() {
        TestServer s = new TestServer(dir);
        s.run("join Steve", "chat Steve /menu confirmcodemenu Sure? 1234 /menu%0mode%0free");
        assertEquals(List.of("Confirm", "  Sure?", "> Type 1234: []", "  Confirm", "  [Cancel]"), s.show("Steve"));
        // Confirming after typing only 12 is refused. The right code typed on the input line lets
        // it through, and with no earlier menu the sidebar goes.
        assertEquals(List.of("[Steve] Not valid."), s.run("chat Steve 12", "chat Steve /menu down", "chat Steve /menu ok"));
        assertEquals(List.of("[Steve] Mode set to free."),
                s.run("chat Steve /menu up", "chat Steve 1234", "chat Steve /menu down", "chat Steve /menu ok"));
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
    }
}
