package com.pelvotix.spigotplugin.menu.util;

import com.pelvotix.spigotplugin.menu.core.model.Param;
import com.pelvotix.spigotplugin.menu.core.model.ParamType;
import com.pelvotix.spigotplugin.menu.core.model.Pipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Placeholders. "{NAME}" is a placeholder; menu values use "{TYPE:NAME}" with optional pipes,
 * "{TYPE:NAME|PIPE}" or "{TYPE:NAME|PIPE:ARG|...}", TYPE being a ParamType name.
 */
public class ParamUtil {
    /**
     * Group 1 is what stands between the braces.
     */
    private static final Pattern PARAM_PATTERN = Pattern.compile("\\{([^{}]+)\\}");

    public interface ValueGetter {
        Object apply(String key);
    }

    /**
     * The names of the "{NAME}" placeholders, in order.
     */
    public static List<String> getParams(String s) {
        List<String> result = new ArrayList<>();
        Matcher m = PARAM_PATTERN.matcher(s);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result;
    }

    /**
     * Replaces "{NAME}" for each given name. A null value is left as written when keep is true
     * and becomes "" when it is false.
     */
    public static String convert(String s, Collection<String> names, Map<String, Object> values, boolean keep) {
        return replace(s, false, names, values::get, keep);
    }

    public static String convert(String s, Collection<String> names, ValueGetter getter, boolean keep) {
        return replace(s, false, names, getter::apply, keep);
    }

    /**
     * Fills "{0}", "{1}"... from the arguments, so convert("{0}/{1}", false, 1, 3) gives "1/3".
     */
    public static String convert(String s, boolean keep, Object... args) {
        Set<String> names = new HashSet<>();
        for (int index = 0; index < args.length; index++) {
            names.add(String.valueOf(index));
        }
        return replace(s, false, names, name -> args[Integer.parseInt(name)], keep);
    }

    /**
     * One Param per "{TYPE:NAME|PIPE:ARG|...}" occurrence, text being the whole braces. A pipe
     * without ":ARG" has a null name. A brace whose TYPE is not a ParamType is skipped.
     */
    public static List<Param> getParamsDetail(String s) {
        List<Param> result = new ArrayList<>();
        Matcher m = PARAM_PATTERN.matcher(s);
        while (m.find()) {
            String[] parts = m.group(1).split("\\|", -1);
            String[] head = parts[0].split(":", 2);
            if (head.length < 2) {
                continue;
            }
            ParamType type = getType(head[0]);
            if (type == null) {
                continue;
            }
            List<Pipe> pipes = new ArrayList<>();
            for (String part : Arrays.asList(parts).subList(1, parts.length)) {
                String[] pipe = part.split(":", 2);
                pipes.add(new Pipe(pipe[0], pipe.length > 1 ? pipe[1] : null));
            }
            result.add(new Param(m.group(), type, head[1], pipes));
        }
        return result;
    }

    /**
     * Replaces each whole text, such as "{page:name|map:x}", by its value, with convert's null
     * rule.
     */
    public static String convertFull(String s, Collection<String> texts, Map<String, Object> values, boolean keep) {
        return replace(s, true, texts, values::get, keep);
    }

    private static ParamType getType(String name) {
        for (ParamType type : ParamType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * One pass over the braces, so a value that holds braces itself is not replaced again. full
     * keys by the whole braces, otherwise by what stands between them.
     */
    private static String replace(String s, boolean full, Collection<String> keys, Function<String, Object> getter, boolean keep) {
        if (s == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        Matcher m = PARAM_PATTERN.matcher(s);
        int end = 0;
        while (m.find()) {
            result.append(s, end, m.start());
            String key = full ? m.group() : m.group(1);
            if (!keys.contains(key)) {
                result.append(m.group());
            } else {
                Object value = getter.apply(key);
                if (value != null) {
                    result.append(value);
                } else if (keep) {
                    result.append(m.group());
                }
            }
            end = m.end();
        }
        result.append(s, end, s.length());
        return result.toString();
    }
}
