// Stand-in for the server's (1.12 internals) chat position: GAME_INFO is the action bar.
package net.minecraft.server.v1_12_R1;

public enum ChatMessageType {
    CHAT, SYSTEM, GAME_INFO
}
