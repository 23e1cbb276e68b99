/*
 * Checks how typed text becomes the value of the selected line's input. Plain chat, /menu input
 * and /s all write it, while type and condition attributes can refuse it, and chat goes out as
 * normal chat when the line has no input. The last test registers a pipe that chats from a second
 * thread while an input is being handled, and one that throws. It checks that this does not
 * deadlock and that a failing input is not run again on later ticks.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.pelvotix.spigotplugin.menu.api.MenuApi;
import com.pelvotix.spigotplugin.menu.api.RegisterApi;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 10: input.
 */
class InputTest {
    @TempDir
    Path dir;
    /**
     * Shared with current(); each test assigns it first.
     */
    TestServer s;

    @Test
    void chatMenuInputAndSSetTheLinesInput() {
        s = new TestServer(dir);
        s.menu("i", "<menu title=\"I\"><line>Name: <input name=\"name\" default=\"Bob\"/></line>"
                + "<line>Age: <input name=\"age\" type=\"integer\"/></line><line>plain</line></menu>");
        s.run("join Steve", "chat Steve /menu join main i");
        assertEquals("> Name: [Bob]", current());
        // Plain chat on an input line is consumed as the value, so no broadcast line appears.
        assertEquals(List.of(), s.run("chat Steve Ann Lee"));
        assertEquals("> Name: [Ann Lee]", current());
        s.run("chat Steve /menu down", "chat Steve /menu input 30");
        assertEquals("> Age: [30]", current());
        // age is typed integer, so x is refused and the value stays 30.
        assertEquals(List.of("[Steve] Wrong input type."), s.run("chat Steve /s x"));
        s.run("chat Steve /s 31");
        assertEquals("> Age: [31]", current());
        // down true moves to the plain line, which has no input, so /s is refused there and hi
        // goes out as ordinary chat.
        assertEquals(List.of("[Steve] This line has no input.", "[Steve] <Steve> hi"),
                s.run("chat Steve /menu down true", "chat Steve /s a", "chat Steve hi"));
    }

    @Test
    void typesAndConditionGuardTheInput() {
        s = new TestServer(dir);
        s.menu("t", "<menu title=\"T\"><line>i <input name=\"i\" type=\"integer\"/></line>"
                + "<line>r <input name=\"r\" type=\"real\"/></line>"
                + "<line>c <input name=\"c\" condition=\"noPer:x.y\"/></line></menu>");
        s.run("join Steve", "chat Steve /menu join main t");
        // An integer input rejects 1.5 rather than rounding it.
        assertEquals(List.of("[Steve] Wrong input type."), s.run("chat Steve 1.5"));
        s.run("chat Steve /menu down", "chat Steve 1.5");
        assertEquals("> r [1.5]", current());
        assertEquals(List.of("[Steve] Wrong input type."), s.run("chat Steve x"));
        // With x.y granted, the noPer:x.y condition fails, so z is refused.
        assertEquals(List.of("[Steve] Not valid."), s.run("perm Steve x.y", "chat Steve /menu down", "chat Steve z"));
    }

    @Test
    void aQueuedInputRunsOnceAndWithoutHoldingTheQueue() {
        s = new TestServer(dir);
        s.run("join Steve", "join Alex");
        Player alex = s.server.player("Alex");
        // A one-element array lets the lambda count calls.
        int[] booms = {0};
        // Handler for the hook pipe: boom throws after counting, and any value other than go or
        // boom passes through unchanged.
        RegisterApi.registerPipeHandler("hook", (arg, v) -> {
            if ("go".equals(v)) {
                // Alex chats from another thread while Steve's input runs, then the pipe asks for
                // Alex's input state.
                Thread chat = new Thread(() -> alex.chat("hi"));
                chat.start();
                try {
                    // A bounded wait, so a chat that blocks on the plugin cannot stall the handler
                    // for good; the timeout around the run catches a deadlock.
                    chat.join(1000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                // The result is unused; the call only has to return while the first input is still
                // in progress.
                MenuApi.inInput(alex);
            } else if ("boom".equals(v)) {
                booms[0]++;
                throw new IllegalStateException(v);
            }
            return v;
        });
        s.menu("q", "<menu title=\"Q\"><line>In <input name=\"x\"/> {input:x|hook}</line></menu>");
        s.run("chat Steve /menu join main q", "chat Alex /menu join main q");
        // The preemptive timeout fails the test instead of hanging if the nested chat and inInput
        // deadlock. tick 1 lets queued work run.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> s.run("chat Steve go", "tick 1"));
        // The chat sent from the other thread landed as the second player's input value and passed
        // through the hook unchanged.
        assertEquals("> In [hi] hi", s.show("Alex").get(1));
        s.run("chat Steve boom");
        // The count after the failing input's first run.
        int once = booms[0];
        s.run("tick 3");
        // Three more ticks must not run the failed input again.
        assertEquals(once, booms[0]);
    }

    /**
     * Returns the first row starting with >, the cursor row, or null.
     */
    private String current() {
        return s.show("Steve").stream().filter(r -> r.startsWith(">")).findFirst().orElse(null);
    }
}
