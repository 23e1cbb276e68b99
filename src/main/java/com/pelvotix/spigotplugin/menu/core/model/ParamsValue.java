/*
 * Looks up parameter values either in a fixed map or through a ValueGetter function, depending on
 * which constructor was used; the direct flag records the choice. get turns the result into a
 * string, and convert substitutes the parameters found in a string from the same source.
 */
package com.pelvotix.spigotplugin.menu.core.model;

import com.pelvotix.spigotplugin.menu.util.ParamUtil;

import java.util.Map;

/**
 * 提供参数名:参数值的对应关系
 */
public class ParamsValue {
    private boolean direct;
    private Map<String, Object> values;
    private ParamUtil.ValueGetter getter;

    public ParamsValue() {
    }

    public ParamsValue(Map<String, Object> values) {
        this.direct = true;
        this.values = values;
    }

    public ParamsValue(ParamUtil.ValueGetter getter) {
        this.direct = false;
        this.getter = getter;
    }

    /**
     * 参数名->参数值
     */
    public String get(String name) {
        Object result;
        if (direct) {
            result = values.get(name);
        } else {
            result = getter.apply(name);
        }
        // Non-string values go through toString, so an Integer 3 becomes "3"; a missing value
        // stays null.
        return result != null ? result.toString() : null;
    }

    public String convert(String str) {
        if (direct) {
            return ParamUtil.convert(str, ParamUtil.getParams(str), values, true);
        } else {
            return ParamUtil.convert(str, ParamUtil.getParams(str), getter, true);
        }
    }
}
