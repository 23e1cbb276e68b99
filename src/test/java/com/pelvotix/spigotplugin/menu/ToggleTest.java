/*
 * Checks /menu toggle, where the character after the input name separates the values. Each call
 * moves the input to the next value and wraps from the last back to the first (green, then dark
 * blue, then red). An empty input takes the first value, and a separator followed by no values is
 * rejected.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 13: /menu toggle.
 */
class ToggleTest {
    @TempDir
    Path dir;

    @Test
    void toggleCyclesTheInputThroughTheValues() {
        TestServer s = new TestServer(dir);
        s.menu("t", "<menu title=\"T\"><line>c <input name=\"c\" default=\"green\"/></line>"
                + "<line>d <input name=\"d\"/></line></menu>");
        s.run("join Steve", "chat Steve /menu join main t", "chat Steve /menu toggle c | red|green|dark blue");
        assertEquals(List.of("T", "> c [dark blue]", "  d []"), s.show("Steve"));
        s.run("chat Steve /menu toggle c | red|green|dark blue", "chat Steve /menu toggle d , x,y");
        assertEquals(List.of("T", "> c [red]", "  d [x]"), s.show("Steve"));
        assertEquals(List.of("[Steve] Wrong command format."), s.run("chat Steve /menu toggle c |"));
    }
}
