// Stand-in for ProtocolLib's WrappedChatComponent: a chat text the stand-in client reads back.
package com.comphenix.protocol.wrappers;

public final class WrappedChatComponent {
    private final String text;

    private WrappedChatComponent(String text) {
        this.text = text;
    }

    public static WrappedChatComponent fromText(String text) {
        return new WrappedChatComponent(text);
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
