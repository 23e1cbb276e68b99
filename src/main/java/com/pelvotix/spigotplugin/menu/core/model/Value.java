package com.pelvotix.spigotplugin.menu.core.model;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.annotation.NotNull;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.model.ele.Model;
import com.pelvotix.spigotplugin.menu.util.ParamUtil;

import java.util.List;
import java.util.Map;

/**
 * A text template whose parameters are resolved into a result string on refresh. The first
 * constructor parses the parameters out of the text; the second copies every field and serves
 * clone, which gives a list row its own listIndex while keeping the parsed parameters and the last
 * result. refresh uses the raw text when there are no parameters. Otherwise it resolves them
 * through ParamManager.getValues and substitutes them with ParamUtil.convertFull. getResult throws
 * NullPointerException until a result has been set by refresh or copied in by clone.
 */
public class Value<U extends User> extends Model<U> {
    /**
     * -1 means the value belongs to no list row; getValues passes it on to the context and to the
     * hasList and listIndex keys.
     */
    private int listIndex = -1;
    private String value;
    private List<Param> params;
    private String result;

    public Value(MenuManager<U> menuManager, U user, @NotNull String value) {
        super(menuManager, user);
        Preconditions.checkNotNull(value);
        this.value = value;
        this.params = ParamUtil.getParamsDetail(value);
    }

    public Value(MenuManager<U> menuManager, U user, int listIndex, String value, List<Param> params, String result) {
        super(menuManager, user);
        this.listIndex = listIndex;
        this.value = value;
        this.params = params;
        this.result = result;
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        if (params.isEmpty()) {
            result = value;
        } else {
            // 有参数
            Map<String, Object> values = menuManager.getParamManager().getValues(menuContext, user, listIndex, params);
            result = ParamUtil.convertFull(value, values.keySet(), values, false);
        }
    }

    public List<Param> getParams() {
        return params;
    }

    public String getValue() {
        return value;
    }

    public String getResult() {
        return Preconditions.checkNotNull(result);
    }

    @Override
    public Value<U> clone(int listIndex) {
        return new Value<>(menuManager, user, listIndex, value, params, result);
    }
}
