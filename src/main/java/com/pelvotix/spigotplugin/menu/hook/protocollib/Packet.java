/*
 * Bundles one or more ProtocolLib packet containers so they go out together, in list order, to one
 * player or to each of a group. Send failures are printed and swallowed, so later packets in the
 * bundle are still sent.
 */
package com.pelvotix.spigotplugin.menu.hook.protocollib;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * 数据包
 */
public class Packet {
    private List<PacketContainer> packets;

    public Packet(PacketContainer... packets) {
        this.packets = Lists.newArrayList(packets);
    }

    /**
     * Keeps the given list itself, so later changes to that list change what is sent.
     */
    public Packet(List<PacketContainer> packets) {
        this.packets = packets;
    }

    public Packet(PacketContainer packet) {
        this.packets = Lists.newArrayList(packet);
    }

    /**
     * 发送
     * @param p 玩家
     */
    public void send(Player p) {
        packets.forEach(e -> send(p, e));
    }

    /**
     * 群发
     * @param c 玩家
     */
    public void send(Collection<Player> c) {
        // Each player receives the whole packet sequence before the next player is served.
        c.forEach(p -> packets.forEach(e -> send(p, e)));
    }

    /**
     * 发送
     * @param p 玩家
     * @param pc 内容
     */
    public static void send(Player p, PacketContainer pc) {
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(p, pc);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
