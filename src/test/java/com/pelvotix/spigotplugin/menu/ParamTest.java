/*
 * Fills one menu with every placeholder type (common, page, cmd, input, meta and list), some
 * through a map pipe. It checks that the values follow a changed input and list page.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 20: params.
 */
class ParamTest {
    @TempDir
    Path dir;

    @Test
    void everyParamTypeFillsTheMenuThroughPipes() {
        TestServer s = new TestServer(dir);
        s.menu("p", "<menu title=\"P {common:player_name}\" pageContext=\"Main\" listContext=\"MenuGuide\">"
                + "<line>{page:version} {cmd:flag|map:yesno} {cmd:n|map:yesno}</line>"
                + "<line>In <input name=\"x\" default=\"d\"/> {input:x}</line>"
                + "<line>{meta:name} {meta:listPage}/{meta:listPageMax} {meta:lineNo}</line>"
                + "<list size=\"2\"><line>{list:name} {meta:listIndex}</line></list></menu>");
        s.run("join Steve", "chat Steve /menu join main p flag=true n=7");
        // flag=true maps through yesno to Yes, while n=7 has no yesno entry and passes through as
        // 7. listIndex counts within the page.
        assertEquals(List.of("P Steve", "  1.0.0 Yes 7", "> In [d] d", "  Steve 1/9 1", "  Player0 0", "  Player1 1"),
                s.show("Steve"));
        s.run("chat Steve /menu input hi", "chat Steve /menu listnext");
        // After listnext Player2 has listIndex 0, and the input line shows hi in both its field
        // and {input:x}.
        assertEquals(List.of("> In [hi] hi", "  Steve 2/9 1", "  Player2 0"), s.show("Steve").subList(2, 5));
    }
}
