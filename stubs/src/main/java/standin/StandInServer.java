// Stand-in for the host server: loads plug-in jars, runs console lines and ticks, prints what players see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginJarLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Unlike a real server, time passes only when tick or line is called, not twenty ticks a second,
 * all on the calling thread.
 */
public class StandInServer implements Server {
    private final File root;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(pluginManager::isPluginEnabled);
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final List<String> output = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print(message);
        }
    };
    private boolean stopped;

    /**
     * Becomes Bukkit's server. The stand-in plug-ins Vault, ProtocolLib and PlaceholderAPI are
     * always there, Scoreboard with scoreboardPlugin; a Vault Permission provider only with vault.
     */
    public StandInServer(File root, boolean scoreboardPlugin, boolean vault) {
        this.root = root;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel().getName() + "] " + formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        Plugin vaultPlugin = standInPlugin("Vault");
        if (vault) {
            servicesManager.register(Permission.class, new Permission(), vaultPlugin, ServicePriority.Normal);
        }
        standInPlugin("ProtocolLib");
        standInPlugin("PlaceholderAPI");
        if (scoreboardPlugin) {
            standInPlugin("Scoreboard");
        }
    }

    private Plugin standInPlugin(String name) {
        PluginDescriptionFile description = new PluginDescriptionFile(name, "stand-in", null, List.of());
        Plugin plugin = new Plugin() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public PluginDescriptionFile getDescription() {
                return description;
            }
        };
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot copy, unlike the live unmodifiable view the real server returns.
        return new ArrayList<>(players.values());
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * Loads the plug-in in the jar (data folder root/plugins/NAME, not created) and calls onLoad.
     * It sees the classes of the plug-ins this server loaded before it.
     */
    public void load(File jar) {
        // Unlike the real server, which orders plug-ins by depend and softdepend and lets plug-ins
        // find each other's classes, jars load in the given order and each sees only those loaded
        // earlier.
        ClassLoader parent = loaded.isEmpty() ? PluginJarLoader.class.getClassLoader()
                : loaded.get(loaded.size() - 1).getClass().getClassLoader();
        JavaPlugin plugin;
        try {
            plugin = PluginJarLoader.load(jar, new File(root, "plugins"), parent);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot load " + jar, e);
        }
        pluginManager.addPlugin(plugin);
        loaded.add(plugin);
        plugin.onLoad();
    }

    /**
     * Calls onEnable of every loaded plug-in not disabled, in load order. One that throws is
     * printed and disabled.
     */
    public void enable() {
        for (JavaPlugin plugin : loaded) {
            if (!pluginManager.isPluginEnabled(plugin)) {
                continue;
            }
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                e.printStackTrace();
                pluginManager.disablePlugin(plugin);
            }
        }
    }

    /**
     * Prints to standard output and keeps the line.
     */
    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public List<String> output() {
        return new ArrayList<>(output);
    }

    public void tick() {
        scheduler.tick();
    }

    public Player player(String name) {
        return players.get(name);
    }

    public int packets(String name) {
        StandInPlayer p = players.get(name);
        return p == null ? 0 : p.getClient().packets();
    }

    /**
     * What show prints for the player.
     */
    public List<String> sidebar(String name) {
        StandInPlayer p = players.get(name);
        return p == null ? List.of("No player " + name + " online.") : p.getClient().sidebar();
    }

    /**
     * Runs the command line (without '/') as the sender; args are the words after the label.
     */
    public void dispatch(CommandSender sender, String text) {
        String[] parts = text.split(" ", 2);
        String[] args = parts.length > 1 ? parts[1].split(" ", -1) : new String[0];
        PluginCommand command = null;
        for (JavaPlugin plugin : loaded) {
            // Unlike Bukkit, a plugin:label prefix is not understood; the first enabled plug-in in
            // load order that declares the label wins.
            if (pluginManager.isPluginEnabled(plugin) && plugin.getCommand(parts[0]) != null) {
                command = plugin.getCommand(parts[0]);
                break;
            }
        }
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            // Unlike Bukkit, the permission is not checked, a false result sends no usage message,
            // and a thrown exception is printed rather than told to the player.
            command.getExecutor().onCommand(sender, command, parts[0], args);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one console line, then one tick (tick N: N ticks). Returns the lines printed meanwhile.
     */
    public List<String> line(String line) {
        int start = output.size();
        int ticks = 1;
        String[] parts = line.split(" ", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        String[] words = rest.split(" ");
        try {
            switch (parts[0]) {
                case "" -> {
                }
                case "join" -> join(rest);
                case "quit" -> {
                    StandInPlayer p = online(rest);
                    // Unlike the real server, no quit message is broadcast.
                    pluginManager.callEvent(new PlayerQuitEvent(p));
                    p.setOnline(false);
                    players.remove(rest);
                }
                case "chat" -> {
                    String[] chat = rest.split(" ", 2);
                    online(chat[0]).chat(chat.length > 1 ? chat[1] : "");
                }
                case "slot" -> slot(online(words[0]), Integer.parseInt(words[1]));
                case "click" -> pluginManager.callEvent(new PlayerInteractEvent(online(words[0]), switch (words[1]) {
                    case "left" -> Action.LEFT_CLICK_AIR;
                    case "right" -> Action.RIGHT_CLICK_AIR;
                    default -> throw new IllegalArgumentException(words[1]);
                }));
                // The real server fires PlayerToggleSneakEvent; this sets the flag with no event.
                case "sneak" -> online(words[0]).setSneaking(parseBoolean(words[1]));
                case "perm" -> {
                    RegisteredServiceProvider<Permission> perms = servicesManager.getRegistration(Permission.class);
                    if (perms == null) {
                        print("No permission service.");
                    } else {
                        perms.getProvider().playerAdd(online(words[0]), words[1]);
                    }
                }
                case "tick" -> ticks = Integer.parseInt(rest.trim());
                case "show" -> sidebar(rest).forEach(this::print);
                case "stop" -> {
                    stopped = true;
                    ticks = 0;
                }
                default -> dispatch(console, line);
            }
        } catch (NoSuchPlayerException e) {
            print("No player " + e.getMessage() + " online.");
        } catch (RuntimeException e) {
            print("Bad line: " + line);
            e.printStackTrace();
        }
        for (int i = 0; i < ticks; i++) {
            tick();
        }
        return new ArrayList<>(output.subList(start, output.size()));
    }

    private static class NoSuchPlayerException extends RuntimeException {
        NoSuchPlayerException(String name) {
            super(name);
        }
    }

    private StandInPlayer online(String name) {
        StandInPlayer p = players.get(name);
        if (p == null) {
            throw new NoSuchPlayerException(name);
        }
        return p;
    }

    private static boolean parseBoolean(String s) {
        if (!s.equals("true") && !s.equals("false")) {
            throw new IllegalArgumentException(s);
        }
        return s.equals("true");
    }

    private void join(String name) {
        if (name.isEmpty() || name.contains(" ") || players.containsKey(name)) {
            throw new IllegalArgumentException("Cannot join as " + name);
        }
        StandInPlayer p = new StandInPlayer(this, name);
        players.put(name, p);
        // Only this event is fired, and its join message is not broadcast as on the real server.
        pluginManager.callEvent(new PlayerJoinEvent(p));
    }

    /**
     * Unless a handler cancels the change, the held slot becomes the new one.
     */
    private void slot(StandInPlayer p, int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot " + slot);
        }
        PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            p.getInventory().setHeldItemSlot(slot);
        }
    }

    /**
     * [--scoreboard] [--no-vault] JAR...: loads and enables the jars, root is the working folder,
     * then runs lines from standard input until stop or its end.
     */
    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        boolean scoreboard = false;
        boolean vault = true;
        List<File> jars = new ArrayList<>();
        for (String arg : args) {
            switch (arg) {
                case "--scoreboard" -> scoreboard = true;
                case "--no-vault" -> vault = false;
                default -> jars.add(new File(arg));
            }
        }
        StandInServer server = new StandInServer(new File("").getAbsoluteFile(), scoreboard, vault);
        jars.forEach(server::load);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.stopped && (line = in.readLine()) != null) {
            server.line(line);
        }
        System.exit(0);
    }
}
