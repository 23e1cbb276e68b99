// Stand-in for ProtocolLib's PacketType: the packet kinds the plug-in builds or receives.
package com.comphenix.protocol;

public final class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Play {
        private Play() {
        }

        public static final class Server {
            public static final PacketType SCOREBOARD_OBJECTIVE = new PacketType("SCOREBOARD_OBJECTIVE");
            public static final PacketType SCOREBOARD_DISPLAY_OBJECTIVE = new PacketType("SCOREBOARD_DISPLAY_OBJECTIVE");
            public static final PacketType SCOREBOARD_SCORE = new PacketType("SCOREBOARD_SCORE");
            public static final PacketType CHAT = new PacketType("CHAT");

            private Server() {
            }
        }

        public static final class Client {
            /**
             * Shares the name CHAT with Server.CHAT and differs from it only as a separate object,
             * with no sender, unlike ProtocolLib's packet types, which carry a sender.
             */
            public static final PacketType CHAT = new PacketType("CHAT");

            private Client() {
            }
        }
    }
}
