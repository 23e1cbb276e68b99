// Stand-in for a player's game client: the scoreboards and chat it shows, from the packets it receives.
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.ScoreboardAction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.server.v1_12_R1.ChatMessageType;

public class Client {
    private record Row(String text, int score) {
    }

    private static final class Objective {
        private String title;
        private final Map<String, Row> rows = new LinkedHashMap<>();

        private Objective(String title) {
            this.title = title;
        }
    }

    private final String player;
    private final Consumer<String> out;
    private final Map<String, Objective> objectives = new HashMap<>();
    private String sidebar;
    private int packets;

    /**
     * @param out where chat and action bar lines are printed
     */
    public Client(String player, Consumer<String> out) {
        this.player = player;
        this.out = out;
    }

    /**
     * Number of server packets received so far.
     */
    public int packets() {
        return packets;
    }

    /**
     * Applies one server packet.
     */
    public void receive(PacketContainer pc) {
        packets++;
        PacketType type = pc.getType();
        if (type == PacketType.Play.Server.SCOREBOARD_OBJECTIVE) {
            String name = pc.getStrings().read(0);
            switch (pc.getIntegers().read(0)) {
                case 0 -> create(name, pc.getStrings().read(1), true);
                case 1 -> remove(name);
                case 2 -> setTitle(name, pc.getStrings().read(1));
                default -> throw new IllegalArgumentException("Bad objective mode");
            }
        } else if (type == PacketType.Play.Server.SCOREBOARD_DISPLAY_OBJECTIVE) {
            if (pc.getIntegers().read(0) == 1) {
                display(pc.getStrings().read(0));
            }
        } else if (type == PacketType.Play.Server.SCOREBOARD_SCORE) {
            String entry = pc.getStrings().read(0);
            boolean change = pc.getScoreboardActions().read(0) == ScoreboardAction.CHANGE;
            setRow(pc.getStrings().read(1), entry, change ? entry : null, change ? pc.getIntegers().read(0) : 0);
        } else if (type == PacketType.Play.Server.CHAT) {
            Byte position = pc.getBytes().read(0);
            boolean actionBar = position != null && position == 2
                    || pc.getSpecificModifier(ChatMessageType.class).read(0) == ChatMessageType.GAME_INFO;
            out.accept("[" + player + (actionBar ? " actionbar] " : "] ") + pc.getChatComponents().read(0).getText());
        } else {
            throw new IllegalArgumentException("Unhandled packet " + type);
        }
    }

    /**
     * A new objective; an existing one is kept unless replace is true.
     */
    public void create(String objective, String title, boolean replace) {
        if (replace || !objectives.containsKey(objective)) {
            objectives.put(objective, new Objective(title));
        }
    }

    /**
     * Removes the objective, and from the sidebar too if it is shown there.
     */
    public void remove(String objective) {
        objectives.remove(objective);
        if (objective.equals(sidebar)) {
            sidebar = null;
        }
    }

    public void setTitle(String objective, String title) {
        Objective o = objectives.get(objective);
        if (o != null) {
            o.title = title;
        }
    }

    /**
     * Shows the objective in the sidebar; an empty name clears the sidebar.
     */
    public void display(String objective) {
        sidebar = objective == null || objective.isEmpty() ? null : objective;
    }

    /**
     * Sets the row under the key to the text and score; null text removes the row.
     */
    public void setRow(String objective, String key, String text, int score) {
        Objective o = objectives.get(objective);
        if (o == null) {
            return;
        }
        if (text == null) {
            o.rows.remove(key);
        } else {
            o.rows.put(key, new Row(text, score));
        }
    }

    /**
     * The sidebar as drawn: title, then rows by score, highest first. An objective without rows
     * is not drawn.
     */
    public List<String> sidebar() {
        Objective o = sidebar == null ? null : objectives.get(sidebar);
        if (o == null || o.rows.isEmpty()) {
            return List.of("(no sidebar)");
        }
        List<String> lines = new ArrayList<>();
        lines.add(o.title);
        o.rows.values().stream()
                .sorted(Comparator.comparingInt(Row::score).reversed().thenComparing(Row::text))
                .forEach(r -> lines.add(r.text()));
        return lines;
    }
}
