package com.pelvotix.spigotplugin.menu.util;

import com.google.common.base.Strings;
import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.util.color.Separator;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class Util {
    /**
     * A § color code, without the formats.
     */
    public static final Pattern REAL_COLOR_PATTERN = Pattern.compile("§[0-9a-f]");
    /**
     * A § color or format code.
     */
    public static final Pattern REAL_COLOR_FORMATS_PATTERN = Pattern.compile("§[0-9a-fk-or]");

    private static final Pattern ALT_CODE_PATTERN = Pattern.compile("&([0-9a-fk-or])");
    /**
     * Codes that another color code follows at once have no effect.
     */
    private static final Pattern OVERRIDDEN_CODE_PATTERN = Pattern.compile("(§[0-9a-fk-or])+(?=§[0-9a-f])");
    private static final Pattern END_CODES_PATTERN = Pattern.compile("(§[0-9a-fk-or])+$");

    public static void log(String msg) {
        Bukkit.getLogger().info(msg);
    }

    public static void log(int id, Object... args) {
        log(LangApi.get(id, args));
    }

    /**
     * Turns "&" color and format codes into "§" codes, so "&6Title" becomes "§6Title".
     */
    public static String convert(String s) {
        if (s == null) {
            return null;
        }
        return ALT_CODE_PATTERN.matcher(s).replaceAll("§$1");
    }

    /**
     * Like convert, for menu texts from XML files, where "&" is written "&amp;".
     */
    public static String convertXml(String s) {
        if (s == null) {
            return null;
        }
        return convert(s.replace("&amp;", "&"));
    }

    /**
     * Drops codes that have no effect: "§a§bX" becomes "§bX", "§l§aX" becomes "§aX", and codes at
     * the very end go, so "X§c" becomes "X". "§a§lX" stays.
     */
    public static String trimExtraColors(String s) {
        if (s == null) {
            return null;
        }
        s = OVERRIDDEN_CODE_PATTERN.matcher(s).replaceAll("");
        return END_CODES_PATTERN.matcher(s).replaceAll("");
    }

    /**
     * A missing or unreadable file is printed and gives an empty configuration.
     */
    public static YamlConfiguration loadConfigByUTF8(File file) {
        String content;
        try {
            content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            content = "";
        }
        return YamlConfiguration.loadConfiguration(new StringReader(content));
    }

    /**
     * Splits into pieces of at most maxLength characters, carrying colors over (see Separator).
     */
    public static Collection<String> separateLines(String content, int maxLength) {
        return new Separator(content, maxLength).separate();
    }

    /**
     * True when any line is non-empty. A null or empty list gives false.
     */
    public static boolean hasItem(List<String> items) {
        if (items == null) {
            return false;
        }
        for (String item : items) {
            if (!Strings.isNullOrEmpty(item)) {
                return true;
            }
        }
        return false;
    }
}
