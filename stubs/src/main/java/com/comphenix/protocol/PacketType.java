// Stand-in for ProtocolLib's PacketType: the packet kinds the plug-in builds or receives.
package com.comphenix.protocol;

public final class PacketType {
    private final String name;
    private final boolean server;

    private PacketType(String name, boolean server) {
        this.name = name;
        this.server = server;
    }

    public String name() {
        return name;
    }

    /**
     * True for packets the server sends, false for those a client sends.
     */
    public boolean isServer() {
        return server;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Play {
        private Play() {
        }

        public static final class Server {
            public static final PacketType SCOREBOARD_OBJECTIVE = new PacketType("SCOREBOARD_OBJECTIVE", true);
            public static final PacketType SCOREBOARD_DISPLAY_OBJECTIVE = new PacketType("SCOREBOARD_DISPLAY_OBJECTIVE", true);
            public static final PacketType SCOREBOARD_SCORE = new PacketType("SCOREBOARD_SCORE", true);
            public static final PacketType CHAT = new PacketType("CHAT", true);

            private Server() {
            }
        }

        public static final class Client {
            public static final PacketType CHAT = new PacketType("CHAT", false);

            private Client() {
            }
        }
    }
}
