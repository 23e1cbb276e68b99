package com.pelvotix.spigotplugin.menu.util;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
    /**
     * Joins array[start..end) with the separator. start >= end gives "".
     */
    public static String combine(String[] array, String separator, int start, int end) {
        StringBuilder result = new StringBuilder();
        for (int index = start; index < end; index++) {
            if (index > start) {
                result.append(separator);
            }
            result.append(array[index]);
        }
        return result.toString();
    }

    /**
     * Cuts plainly into pieces of at most maxLength characters, with no regard to color codes.
     * "" gives an empty list.
     */
    public static List<String> separateLines(String content, int maxLength) {
        Preconditions.checkArgument(maxLength >= 1);
        List<String> result = new ArrayList<>();
        for (int index = 0; index < content.length(); index += maxLength) {
            result.add(content.substring(index, Math.min(content.length(), index + maxLength)));
        }
        return result;
    }
}
