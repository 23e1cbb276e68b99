/*
 * Cuts a §-coded string into chunks of at most maxLength characters. Each chunk after the first is
 * prefixed with the color and formats still active from the text before it. State lives in fields,
 * so one instance serves one separate() call; a second call returns the same list.
 */
package com.pelvotix.spigotplugin.menu.util.color;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.annotation.NotNull;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class Separator {
    private String content;
    private int maxLength;
    private int pointer;
    private String color;
    private Set<String> formats;
    private List<String> result;

    public Separator(@NotNull String content, int maxLength){
        Preconditions.checkNotNull(content);
        Preconditions.checkArgument(maxLength >= 2);
        // pointer is the index of the last character already placed in a chunk, so -1 means
        // nothing is consumed yet.
        this.pointer = -1;
        this.formats = new HashSet<>();
        this.result = new ArrayList<>();
        this.content = content;
        this.maxLength = maxLength;
    }

    public List<String> separate() {
        String preColor;
        while (this.pointer < this.content.length() - 1) {
            preColor = "";
            if (this.color != null) {
                preColor = preColor + '§' + this.color;
            }
            for (String format : this.formats) {
                preColor = preColor + '§' + format;
            }
            // When the remaining text starts with a code that matches REAL_COLOR_PATTERN, no
            // prefix is added, since that code sets the style anyway.
            if (!preColor.isEmpty() && this.content.length() - 1 - this.pointer >= 2 && Util.REAL_COLOR_PATTERN.matcher(this.content.substring(this.pointer + 1, this.pointer + 3)).matches()) {
                preColor = "";
            }
            // nextPointer is the inclusive end, so chunk plus prefix stays within maxLength; with
            // maxLength 4 and prefix "§c" the chunk takes two content characters.
            int nextPointer = this.pointer + this.maxLength - preColor.length();
            if (nextPointer >= this.content.length()) {
                nextPointer = this.content.length() - 1;
            }
            // A code matching REAL_COLOR_FORMATS_PATTERN that starts at the cut point would be
            // split across two chunks, so the cut moves back one character.
            if (this.content.length() - 1 - nextPointer >= 1 && Util.REAL_COLOR_FORMATS_PATTERN.matcher(this.content.substring(nextPointer, nextPointer + 2)).matches()) {
                nextPointer--;
            }
            // If the prefix uses up the whole budget, no progress is possible, so the chunks
            // collected so far are returned.
            if (nextPointer <= this.pointer) {
                return this.result;
            }
            String line = this.content.substring(this.pointer + 1, nextPointer + 1);
            this.result.add(preColor + line);
            Matcher m = Util.REAL_COLOR_FORMATS_PATTERN.matcher(line);
            while (m.find()) {
                String s = m.group().substring(1);
                // A color character replaces the current color and clears formats; any other code
                // adds to formats. The HashSet means formats are re-emitted in set order.
                if ("0123456789abcdef".contains(s)) {
                    this.color = s;
                    this.formats.clear();
                } else {
                    this.formats.add(s);
                }
            }
            this.pointer = nextPointer;
        }
        return this.result;
    }
}
