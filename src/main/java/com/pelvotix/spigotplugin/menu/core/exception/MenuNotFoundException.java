package com.pelvotix.spigotplugin.menu.core.exception;

public class MenuNotFoundException extends Exception {
    private String namespace;
    private String path;

    public MenuNotFoundException(String namespace, String path) {
        super(namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }
}
