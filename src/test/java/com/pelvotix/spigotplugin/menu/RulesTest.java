/*
 * Unit checks, with no server, of the helpers the menu tests rest on: placeholder and pipe parsing
 * and substitution, line wrapping that carries colour codes, list paging, the no-space escapes,
 * group toggling in SubStatus and validation in Config.load.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvotix.spigotplugin.menu.config.Config;
import com.pelvotix.spigotplugin.menu.core.model.Param;
import com.pelvotix.spigotplugin.menu.core.model.ParamType;
import com.pelvotix.spigotplugin.menu.core.model.SubStatus;
import com.pelvotix.spigotplugin.menu.util.CollectionUtil;
import com.pelvotix.spigotplugin.menu.util.NoSpaceFormatUtil;
import com.pelvotix.spigotplugin.menu.util.ParamUtil;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: placeholders and pipes, wrapping with colours, paging, the no-space
 * encoding, sub groups and config validation.
 */
class RulesTest {
    @Test
    void placeholdersAndPipes() {
        // {other:x} has no known type, so only the page and cmd placeholders come back, in text
        // order.
        List<Param> params = ParamUtil.getParamsDetail("a {page:name|map:yesno|upper} {other:x} {cmd:c}");
        assertEquals(2, params.size());
        Param param = params.get(0);
        assertEquals("{page:name|map:yesno|upper}", param.getText());
        assertEquals(ParamType.page, param.getType());
        assertEquals("name", param.getName());
        assertEquals("map", param.getPipes().get(0).getType());
        assertEquals("yesno", param.getPipes().get(0).getName());
        assertEquals("upper", param.getPipes().get(1).getType());
        // A pipe without a colon gets a type and a null name.
        assertNull(param.getPipes().get(1).getName());

        Map<String, Object> values = new HashMap<>();
        values.put("{cmd:c}", null);
        values.put("{page:n}", 3);
        // The cmd value is null. With true the placeholder is left as written; with false it
        // becomes empty, which leaves the trailing space.
        assertEquals("3 {cmd:c}", ParamUtil.convertFull("{page:n} {cmd:c}", values.keySet(), values, true));
        assertEquals("3 ", ParamUtil.convertFull("{page:n} {cmd:c}", values.keySet(), values, false));
        // {0} takes 1, {1} takes null and with false becomes empty, and {2} has no argument, so it
        // stays as written.
        assertEquals("1/ {2}", ParamUtil.convert("{0}/{1} {2}", false, 1, null));
        // Returns the names between braces, in order.
        assertEquals(List.of("a", "0"), ParamUtil.getParams("{a} and {0}"));
    }

    @Test
    void wrappingCarriesColours() {
        // Width 6 counts the §a code, so each piece holds §a plus four letters, with §a repeated
        // at the start of each following line.
        assertEquals(List.of("§aabcd", "§aefgh", "§aij"), Util.separateLines("§aabcdefghij", 6));
        // The §l format fits on the first line and is carried to the next.
        assertEquals(List.of("ab§l", "§lcd"), Util.separateLines("ab§lcd", 4));
        // abc plus §b would be five wide, so the code moves down with de.
        assertEquals(List.of("abc", "§bde"), Util.separateLines("abc§bde", 4));
        // A colour code resets earlier formats, so §a and §l are dropped, and a trailing code with
        // no text after it goes too. In the next check §l after §a stacks and stays.
        assertEquals("§bX", Util.trimExtraColors("§a§l§bX§c"));
        assertEquals("§a§lX", Util.trimExtraColors("§a§lX"));
        // The XML entity unescapes to & and then &6 becomes §6.
        assertEquals("§6Title", Util.convertXml("&amp;6Title"));
    }

    @Test
    void paging() {
        List<Integer> list = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
        // Pages are numbered from 1, so page 2 of size 3 starts at (2-1)*3 = 3.
        assertEquals(List.of(3, 4, 5), CollectionUtil.getPage(list, 0, 3, 2));
        assertEquals(List.of(6), CollectionUtil.getPage(list, 0, 3, 3));
        // Past the last page the result is empty, not an error.
        assertTrue(CollectionUtil.getPage(list, 0, 3, 4).isEmpty());
        assertEquals(3, CollectionUtil.getMaxPage(7, 3));
        // 7 items in pages of 3 give 3 pages; an empty list gives 0, not 1.
        assertEquals(0, CollectionUtil.getMaxPage(0, 3));
        assertEquals(1, CollectionUtil.getPage(2, 3));
        // Maps an index to its 1-based page: 2/3+1 = 1 and 3/3+1 = 2.
        assertEquals(2, CollectionUtil.getPage(3, 3));
    }

    @Test
    void noSpaceFormat() {
        // Space becomes %0 and % becomes %%, so decode can tell them apart.
        assertEquals("a%0b%%", NoSpaceFormatUtil.encode("a b%"));
        assertEquals("a b%", NoSpaceFormatUtil.decode("a%0b%%"));
        // A backslash passes through unchanged.
        assertEquals("a\\b%0", NoSpaceFormatUtil.encode("a\\b "));
    }

    @Test
    void subGroupKeepsOneOpen() {
        SubStatus subs = new SubStatus();
        subs.getStatus().put("a", new SubStatus.Status(true, "g"));
        subs.getStatus().put("b", new SubStatus.Status(false, "g"));
        subs.getStatus().put("c", new SubStatus.Status(true, null));
        // Opening b closes a, which shares group g, while c has no group and stays open.
        subs.toggle("b");
        assertTrue(subs.isOpen("b"));
        assertFalse(subs.isOpen("a"));
        assertTrue(subs.isOpen("c"));
        subs.toggle("b");
        // Closing b reopens nothing.
        assertFalse(subs.isOpen("b"));
        assertFalse(subs.isOpen("a"));
        // An unknown name is an error, not a closed sub.
        assertThrows(IllegalArgumentException.class, () -> subs.isOpen("x"));
    }

    @Test
    void configLoadRejectsWhatItChecks() throws Exception {
        String config;
        // The config.yml bundled on the test classpath, read as UTF-8 text so it can be edited as
        // a string below.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("resource/config.yml")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Config loaded = Config.load(YamlConfiguration.loadConfiguration(new StringReader(config)));
        // The texts map has an entry under the empty key.
        assertEquals("", loaded.getTexts().keySet().stream().filter(String::isEmpty).findFirst().orElse(null));
        // The &a in the yesno true entry is converted to §a.
        assertEquals("§aYes", loaded.getMapPipes().get("yesno").get("true"));
        // Appends an entry that has a key and no text; it loads as an empty string.
        String noText = config.replace("- 'false &cNo'", "- 'false &cNo'\n    - 'maybe'");
        assertEquals("", Config.load(YamlConfiguration.loadConfiguration(new StringReader(noText))).getMapPipes()
                .get("yesno").get("maybe"));
        for (String bad : List.of("maxMenus: 0", "maxLines: 17", "tipLinePosition: 3", "maxLineLength: 0",
                "delayOnJoin: -1")) {
            String key = bad.split(":")[0];
            // (?m) anchors at each line and $1 keeps the key's indent, so only the first line
            // setting that key is replaced and it stays at the same nesting.
            String changed = config.replaceFirst("(?m)^(\\s*)" + key + ":.*$", "$1" + bad);
            // Each value must make load throw; the bad string serves as the failure message.
            assertThrows(IllegalArgumentException.class,
                    () -> Config.load(YamlConfiguration.loadConfiguration(new StringReader(changed))), bad);
        }
    }
}
