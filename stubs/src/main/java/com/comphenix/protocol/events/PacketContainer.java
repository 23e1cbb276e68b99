// Stand-in for ProtocolLib's PacketContainer: a packet's fields, grouped by field type.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_12_R1.PacketHandle;

public class PacketContainer {
    private final PacketType type;
    private final PacketHandle handle;
    private final Map<Class<?>, StructureModifier<?>> fields = new HashMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
        this.handle = new PacketHandle(type.name());
    }

    public PacketType getType() {
        return type;
    }

    /**
     * The server-side packet object behind this container.
     */
    public Object getHandle() {
        return handle;
    }

    @SuppressWarnings("unchecked")
    public <T> StructureModifier<T> getSpecificModifier(Class<T> fieldType) {
        // Any field type gets a fresh empty modifier that grows on write, unlike ProtocolLib,
        // where the modifier covers only the packet's real fields of that type.
        return (StructureModifier<T>) fields.computeIfAbsent(fieldType, k -> new StructureModifier<T>());
    }

    public StructureModifier<Integer> getIntegers() {
        return getSpecificModifier(Integer.class);
    }

    public StructureModifier<String> getStrings() {
        return getSpecificModifier(String.class);
    }

    public StructureModifier<Byte> getBytes() {
        return getSpecificModifier(Byte.class);
    }

    public StructureModifier<WrappedChatComponent> getChatComponents() {
        return getSpecificModifier(WrappedChatComponent.class);
    }

    public StructureModifier<EnumWrappers.ScoreboardAction> getScoreboardActions() {
        return getSpecificModifier(EnumWrappers.ScoreboardAction.class);
    }
}
