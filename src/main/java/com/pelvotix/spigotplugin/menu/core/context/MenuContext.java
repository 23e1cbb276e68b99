/*
 * Holds one user's state inside one opened menu: the cursor (line id and index), the page, and
 * cached parameter values that getParam serves from six sources. Contexts chain through pre to the
 * previously opened menu, with preCount as the depth. Page and list values are fetched from
 * MenuManager by refreshPageAndListParams, while common values are fetched lazily on first read.
 * generateLines rebuilds the menu's lines and then repairs the cursor through fixLine.
 */
package com.pelvotix.spigotplugin.menu.core.context;

import com.google.common.base.Strings;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.exception.ContextErrorException;
import com.pelvotix.spigotplugin.menu.core.exception.LineNotExistException;
import com.pelvotix.spigotplugin.menu.core.exception.MenuNotFoundException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.CachedParamsValue;
import com.pelvotix.spigotplugin.menu.core.model.ListGetter;
import com.pelvotix.spigotplugin.menu.core.model.ParamType;
import com.pelvotix.spigotplugin.menu.core.model.ele.Line;
import com.pelvotix.spigotplugin.menu.core.model.ele.Menu;
import com.pelvotix.spigotplugin.menu.util.ParamUtil;
import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MenuContext<U extends User> {
    private MenuManager<U> menuManager;
    private U user;
    @Getter
    private String path;
    @Getter
    private MenuContext<U> pre;
    @Getter
    private int preCount;
    /** 光标位置id */
    @Getter
    private long lineId;
    /** 光标位置 */
    @Getter
    private int line = -1;
    @Getter
    @Setter
    private int page;
    @Getter
    private Menu<U> menu;
    /**
     * Parameters given when the menu was opened; they are forwarded to every page and list fetch
     * and read directly for cmd lookups.
     */
    private Map<String, String> cmdParams;
    private Map<String, String> inputParams = new HashMap<>();
    /**
     * Filled lazily by getParam and emptied only by refreshParamCache.
     */
    private Map<String, String> commonParams = new HashMap<>();
    private CachedParamsValue pageParams;
    private int listParamsTotal;
    private List<CachedParamsValue> listParams;

    public MenuContext(MenuManager<U> menuManager, U user, String path, MenuContext<U> pre,
                       int page, Menu<U> menu, Map<String, String> cmdParams) {
        this.menuManager = menuManager;
        this.user = user;
        this.path = path;
        this.pre = pre;
        // Depth of the chain: a context with no predecessor gets 0, and one opened from it gets 1.
        this.preCount = pre != null ? pre.getPreCount() + 1 : 0;
        this.page = page;
        this.menu = menu;
        this.cmdParams = cmdParams;
    }

    /**
     * menu.refresh runs only when the cursor actually moves, so repeating the call on an unchanged
     * menu does nothing.
     */
    public void initFirstActionLine() {
        Line<U> line = menu.getFirstActionLine();
        if (line != null && lineId != line.getId()) {
            lineId = line.getId();
            this.line = line.getNo();
            menu.refresh(this);
        }
    }

    /** 刷新Common, Page, List参数缓存 */
    public void refreshParamCache() throws ContextErrorException {
        commonParams.clear();
        refreshPageAndListParams();
    }

    /**
     * Both caches are cleared first, so a menu without a page or list context ends with null
     * caches and a total of 0.
     */
    public void refreshPageAndListParams() throws ContextErrorException {
        pageParams = null;
        listParamsTotal = 0;
        listParams = null;
        if (!Strings.isNullOrEmpty(menu.getConfigMenu().getPageContext())) {
            pageParams = new CachedParamsValue(menuManager.getPageParams(user, menu.getConfigMenu().getPageContext(), cmdParams));
        }
        if (!Strings.isNullOrEmpty(menu.getConfigMenu().getListContext())) {
            // The fetch uses the menu's page size and the fixed arguments 1 and 0; the page field
            // is not passed.
            ListGetter listGetter = menuManager.getListParams(user, menu.getConfigMenu().getListContext(), cmdParams,
                    menu.getConfigMenu().getPageSize(), 1, 0);
            listParamsTotal = listGetter.getTotal();
            listParams = listGetter.getList().stream().map(CachedParamsValue::new).collect(Collectors.toList());
        }
    }

    /**
     * Removes the oldest context, not the newest: with A←B←C (preCount 0, 1, 2), C.pop() lowers
     * B's preCount to 0 and clears B.pre, which leaves C(1)←B(0).
     */
    public void pop() {
        if (preCount > 0) {
            preCount --;
            if (preCount <= 0) {
                pre = null;
            } else {
                pre.pop();
            }
        }
    }

    public void generateLines() throws LineNotExistException, MenuNotFoundException, NotInMenuException {
        menu.generateLines(this);
        fixLine();
    }

    /**
     * If a nonzero lineId still exists, its current index is taken. Otherwise an index past the
     * end, such as 7 in a 5-line menu, moves to the last action line, or to id 0 and index -1 if
     * there is none. An index still in range is kept.
     */
    public void fixLine() {
        Line<U> line = null;
        if (this.lineId != 0) {
            line = menu.getLine(this.lineId);
        }
        if (line != null) {
            setLine(line.getId(), line.getNo());
        } else {
            if (this.line >= menu.getLineAmount()) {
                long lineId = 0;
                int newLine = -1;
                Line<U> lastActionLine = menu.getLastActionLine();
                if (lastActionLine != null) {
                    lineId = lastActionLine.getId();
                    newLine = lastActionLine.getNo();
                }
                setLine(lineId, newLine);
            }
        }
    }

    public void setLine(long lineId, int line) {
        this.lineId = lineId;
        this.line = line;
    }

    // ------------------ 输入参数相关

    public boolean isInputParamValid(String param) {
        return !Strings.isNullOrEmpty(getInputParam(param));
    }

    public String getInputParam(String paramName) {
        return inputParams.get(paramName);
    }

    public void setInputParam(String paramName, String paramValue) {
        inputParams.put(paramName, paramValue);
    }

    /**
     * Replaces the list cache and total with the result supplied by the caller.
     */
    public void updateList(ListGetter listGetter) {
        listParamsTotal = listGetter.getTotal();
        listParams = listGetter.getList().stream().map(CachedParamsValue::new).collect(Collectors.toList());
    }

    /**
     * Existing inputs with the same names are overwritten.
     */
    public void setInputValues(Map<String, String> defaultValues) {
        inputParams.putAll(defaultValues);
    }

    public Map<String, String> getCmdParams() {
        return cmdParams;
    }

    public int getListParamsTotal() {
        return listParamsTotal;
    }

    public int getListParamsSize() {
        return listParams != null ? listParams.size() : 0;
    }

    /**
     * Returns null when nothing is found, for example with no page context or a list index outside
     * 0..size-1.
     */
    public String getParam(int listIndex, ParamType type, String name, ParamUtil.ValueGetter metaParams) {
        String result = null;
        switch (type) {
            case common:
                // Each name is converted once and then reused until refreshParamCache.
                result = commonParams.computeIfAbsent(name, (key) -> menuManager.convertParam(user, key));
                break;
            case page:
                if (pageParams != null) {
                    result = pageParams.get(name);
                }
                break;
            case list:
                if (listParams != null) {
                    if (listIndex >= 0 && listIndex < listParams.size()) {
                        result = listParams.get(listIndex).get(name);
                    }
                }
                break;
            case cmd:
                result = cmdParams.get(name);
                break;
            case input:
                result = inputParams.get(name);
                break;
            case meta:
                // The result is cast, so a non-String meta value throws ClassCastException.
                result = (String) metaParams.apply(name);
                break;
        }
        return result;
    }
}
