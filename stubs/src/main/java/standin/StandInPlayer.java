// Stand-in for the server's player object: one online player with a stand-in client.
package standin;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Client client;
    private boolean online = true;
    private boolean sneaking;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.client = new Client(name, server::print);
    }

    public Client getClient() {
        return client;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        // Printed directly, not sent to the client, so Client.packets does not count it.
        server.print("[" + name + "] " + message);
    }

    /**
     * Text after a leading '/' runs as this player's command. Other text is chat, sent to every
     * online player unless a handler cancels it.
     */
    @Override
    public void chat(String text) {
        // Unlike Bukkit, no PlayerCommandPreprocessEvent is fired, and chat goes to every online
        // player as <name> text rather than by the event's format and recipients.
        if (text.startsWith("/")) {
            server.dispatch(this, text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, text);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Player p : server.getOnlinePlayers()) {
                p.sendMessage("<" + name + "> " + text);
            }
        }
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public String toString() {
        return name;
    }
}
