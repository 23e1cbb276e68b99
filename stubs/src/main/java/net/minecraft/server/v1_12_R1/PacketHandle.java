// Stand-in for the server's own packet objects behind ProtocolLib containers (1.12 internals).
package net.minecraft.server.v1_12_R1;

public class PacketHandle {
    /**
     * How a scoreboard objective draws its scores; the first is the plain number.
     */
    public enum RenderType {
        INTEGER, HEARTS
    }

    private final String kind;
    private RenderType renderType = RenderType.INTEGER;

    public PacketHandle(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }

    public RenderType getRenderType() {
        return renderType;
    }
}
