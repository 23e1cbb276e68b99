package com.pelvotix.spigotplugin.menu.core.exception;

public class NamespaceDuplicateException extends Exception {
    private String namespace;

    public NamespaceDuplicateException(String namespace) {
        super(namespace);
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }
}
