package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 10: input.
 */
class InputTest {
    @TempDir
    Path dir;
    TestServer s;

    @Test
    void chatMenuInputAndSSetTheLinesInput() {
        s = new TestServer(dir);
        s.menu("i", "<menu title=\"I\"><line>Name: <input name=\"name\" default=\"Bob\"/></line>"
                + "<line>Age: <input name=\"age\" type=\"integer\"/></line><line>plain</line></menu>");
        s.run("join Steve", "chat Steve /menu join main i");
        assertEquals("> Name: [Bob]", current());
        assertEquals(List.of(), s.run("chat Steve Ann Lee"));
        assertEquals("> Name: [Ann Lee]", current());
        s.run("chat Steve /menu down", "chat Steve /menu input 30");
        assertEquals("> Age: [30]", current());
        assertEquals(List.of("[Steve] Wrong input type."), s.run("chat Steve /s x"));
        s.run("chat Steve /s 31");
        assertEquals("> Age: [31]", current());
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
        assertEquals(List.of("[Steve] Wrong input type."), s.run("chat Steve 1.5"));
        s.run("chat Steve /menu down", "chat Steve 1.5");
        assertEquals("> r [1.5]", current());
        assertEquals(List.of("[Steve] Wrong input type."), s.run("chat Steve x"));
        assertEquals(List.of("[Steve] Not valid."), s.run("perm Steve x.y", "chat Steve /menu down", "chat Steve z"));
    }

    private String current() {
        return s.show("Steve").stream().filter(r -> r.startsWith(">")).findFirst().orElse(null);
    }
}
