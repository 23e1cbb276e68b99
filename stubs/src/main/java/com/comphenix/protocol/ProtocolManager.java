// Stand-in for ProtocolLib's ProtocolManager: packets to and from a player's stand-in client.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

import standin.StandInPlayer;

public class ProtocolManager {
    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    /**
     * The player's client takes the packet in and changes what it shows.
     */
    public void sendServerPacket(Player player, PacketContainer packet) throws InvocationTargetException {
        try {
            ((StandInPlayer) player).getClient().receive(packet);
        } catch (RuntimeException e) {
            throw new InvocationTargetException(e);
        }
    }

    /**
     * Handles the packet as if the player's client had sent it; a chat packet is typed chat.
     */
    public void recieveClientPacket(Player player, PacketContainer packet) throws IllegalAccessException, InvocationTargetException {
        if (packet.getType() != PacketType.Play.Client.CHAT) {
            throw new IllegalArgumentException("Unhandled client packet " + packet.getType());
        }
        player.chat(packet.getStrings().read(0));
    }
}
