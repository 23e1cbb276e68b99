/*
 * Checks /menu join. name=value arguments after the menu name fill {cmd:...} placeholders. Joins
 * refused for a missing, disabled, forbidden or misconfigured menu print a reason and leave the
 * current menu in place.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 5: /menu join with command params.
 */
class JoinTest {
    @TempDir
    Path dir;

    @Test
    void joinShowsCommandParams() {
        TestServer s = new TestServer(dir);
        s.menu("p", "<menu title=\"{cmd:t}\"><line>{cmd:a}|{cmd:b}</line></menu>");
        // a=x=y splits only at the first =, so a is x=y. b's value decodes through the %% and %0
        // escapes to 50% off.
        s.run("join Steve", "chat Steve /menu join main p t=T a=x=y b%=50%%%0off");
        assertEquals(List.of("T", "  x=y|50% off"), s.show("Steve"));
    }

    @Test
    void refusedJoinsSayWhyAndAContextErrorStepsBack() {
        TestServer s = new TestServer(dir);
        s.menu("a", "<menu title=\"A\"><line>a</line></menu>");
        s.menu("off", "<menu title=\"Off\" enable=\"false\"><line>o</line></menu>");
        s.menu("per", "<menu title=\"Per\" condition=\"per:x.per\"><line>p</line></menu>");
        s.menu("bad", "<menu title=\"Bad\" pageContext=\"Nope\"><line>b</line></menu>");
        s.run("join Steve", "chat Steve /menu join main a");
        // Each refusal has its own text and names the menu as main:nope. The context error comes
        // from the unknown pageContext Nope.
        assertEquals(List.of("[Steve] Menu main:nope not found.", "[Steve] This menu is disabled.",
                "[Steve] You cannot open this menu.", "[Steve] Context error: Unknown page context: Nope"),
                s.run("chat Steve /menu join main nope", "chat Steve /menu join main off",
                        "chat Steve /menu join main per", "chat Steve /menu join main bad"));
        // None of the four joins replaced A.
        assertEquals(List.of("A", "  a"), s.show("Steve"));
        s.run("chat Steve /menu back");
        // A single back closes everything, so no refused join was kept in the history.
        assertEquals(List.of("(no sidebar)"), s.show("Steve"));
    }
}
