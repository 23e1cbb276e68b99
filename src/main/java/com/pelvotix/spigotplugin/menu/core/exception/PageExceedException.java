package com.pelvotix.spigotplugin.menu.core.exception;

public class PageExceedException extends Exception {
    private int maxPage;

    public PageExceedException(int maxPage) {
        super("max page " + maxPage);
        this.maxPage = maxPage;
    }

    public int getMaxPage() {
        return maxPage;
    }
}
