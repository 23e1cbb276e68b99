package com.pelvotix.spigotplugin.menu.core.model;

import java.util.List;

/**
 * One page of list params; total counts the whole list, not only this page.
 */
public class ListGetter {
    private int total;
    private List<ParamsValue> list;

    public ListGetter(int total, List<ParamsValue> list) {
        this.total = total;
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<ParamsValue> getList() {
        return list;
    }
}
