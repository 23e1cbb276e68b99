/*
 * Escapes spaces so text can travel as one space-free token and be restored later. A space is
 * written as "%0" and a literal "%" as "%%". Both regexes are built once from FORMAT_CONVERTS, and
 * ORIGIN_CONVERTS holds the reverse mapping.
 */
package com.pelvotix.spigotplugin.menu.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 无空格格式化
 */
public class NoSpaceFormatUtil {
    public static final String CHAR = "%";
    public static final Map<String, String> FORMAT_CONVERTS = new HashMap<>();
    public static final Map<String, String> ORIGIN_CONVERTS = new HashMap<>();
    public static String CHARS;
    public static Pattern FORMAT_PATTERN;
    public static Pattern ORIGIN_PATTERN;

    static {
        FORMAT_CONVERTS.put("0"," ");
        FORMAT_CONVERTS.put("%","%");
        // ORIGIN_CONVERTS reverses the table; this needs every replacement value to be unique.
        FORMAT_CONVERTS.forEach((key, value) -> ORIGIN_CONVERTS.put(value, key));

        CHARS = "";
        // CHARS is a static field, so the lambda can append to it; key order does not matter
        // inside a character class.
        FORMAT_CONVERTS.forEach((key,value) -> {
            CHARS += key;
        });
        StringBuilder formatChars = new StringBuilder();
        for (int index = 0;index<CHARS.length();index++){
            formatChars.append(Pattern.quote(String.valueOf(CHARS.charAt(index))));
        }
        // Matches "%" followed by one key character, e.g. "%0" or "%%".
        FORMAT_PATTERN = Pattern.compile(CHAR + "(" + "[" + formatChars + "])");

        StringBuilder originChars = new StringBuilder();
        FORMAT_CONVERTS.forEach((key,value) -> {
            originChars.append(Pattern.quote(value));
        });
        ORIGIN_PATTERN = Pattern.compile("(" + "[" + originChars + "])");
    }

    /**
     * 原始字符串编码为无空格格式
     *
     * @param originValue 原始字符串
     * @return 无空格格式
     */
    public static String encode(String originValue) {
        Matcher matcher = ORIGIN_PATTERN.matcher(originValue);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // No replacement contains $ or \, so appendReplacement inserts each one literally; "a
            // b%c" encodes to "a%0b%%c".
            matcher.appendReplacement(sb, CHAR + ORIGIN_CONVERTS.get(matcher.group(1)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 无空格格式解析为原始字符串
     *
     * @param noSpaceFormat 无空格格式
     * @return 原始字符串
     */
    public static String decode(String noSpaceFormat) {
        Matcher matcher = FORMAT_PATTERN.matcher(noSpaceFormat);
        StringBuffer sb = new StringBuffer();
        // Scanning goes left to right, so "%%0" decodes to "%0": "%%" is consumed first and the
        // lone "0" is kept. A "%" before any other character is left as it is.
        while (matcher.find()) {
            matcher.appendReplacement(sb, FORMAT_CONVERTS.get(matcher.group(1)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
