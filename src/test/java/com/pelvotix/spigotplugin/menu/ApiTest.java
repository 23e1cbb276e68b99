/*
 * Drives the menu plug-in's public API the way another plug-in would, and checks what it shows and
 * fires. The first test registers each kind of handler twice, opens a menu built from them through
 * ActionApi, moves, nests, backs and exits, and records the menu events in an Events listener. The
 * second registers its own ScoreboardService between loading and enabling the server, and checks
 * that the draws reach it instead of the sidebar.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvotix.spigotplugin.menu.api.ActionApi;
import com.pelvotix.spigotplugin.menu.api.MenuApi;
import com.pelvotix.spigotplugin.menu.api.RegisterApi;
import com.pelvotix.spigotplugin.menu.core.model.ListGetter;
import com.pelvotix.spigotplugin.menu.core.model.ParamsValue;
import com.pelvotix.spigotplugin.menu.event.BackMenuEvent;
import com.pelvotix.spigotplugin.menu.event.ChangeLineEvent;
import com.pelvotix.spigotplugin.menu.event.ExitMenuEvent;
import com.pelvotix.spigotplugin.menu.event.JoinMenuEvent;
import com.pelvotix.spigotplugin.menu.event.ReloadConfigEvent;
import com.pelvotix.spigotplugin.menu.model.ScoreboardService;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.ServicePriority;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Job 23: the API for other plug-ins.
 */
class ApiTest {
    @TempDir
    Path dir;

    /**
     * Records each menu event as a short string in got, in the order the events fire; the first
     * test compares the whole list at its end.
     */
    public static class Events implements Listener {
        final List<String> got = new ArrayList<>();

        @EventHandler
        public void on(JoinMenuEvent e) {
            // The path and the args map run together, so joining "a" with {k=v} gives "join
            // a{k=v}".
            got.add("join " + e.getPath() + e.getArgs());
        }

        @EventHandler
        public void on(ChangeLineEvent e) {
            got.add("line " + e.getPreLine() + ">" + e.getNowLine());
        }

        @EventHandler
        public void on(BackMenuEvent e) {
            got.add("back");
        }

        @EventHandler
        public void on(ExitMenuEvent e) {
            got.add("exit");
        }

        @EventHandler
        public void on(ReloadConfigEvent e) {
            got.add("reload");
        }
    }

    @Test
    void pluginsRegisterHandlersQueryActAndListen() {
        TestServer s = new TestServer(dir);
        // Each name is registered twice, and the second call is refused with an "already
        // registered" message. The first handler stays, so the line shows "V X": P gives "v x"
        // (the key plus its data "x"), and up turns that into upper case.
        RegisterApi.registerPipeHandler("up", (arg, v) -> v.toUpperCase());
        RegisterApi.registerPipeHandler("up", (arg, v) -> "second");
        RegisterApi.registerConditionHandler("named", (p, c) -> c.equals(p.getName()));
        RegisterApi.registerConditionHandler("named", (p, c) -> true);
        RegisterApi.registerPageParamHandler("P", (u, data, cmd) -> new ParamsValue(k -> k + " " + data));
        RegisterApi.registerPageParamHandler("P", (u, data, cmd) -> new ParamsValue(k -> "second"));
        RegisterApi.registerListParamHandler("L", (u, data, cmd, size, page, start) ->
                new ListGetter(2, List.of(new ParamsValue(k -> "r1"), new ParamsValue(k -> "r2"))));
        RegisterApi.registerListParamHandler("L", (u, data, cmd, size, page, start) -> new ListGetter(0, List.of()));
        assertTrue(s.server.output().containsAll(List.of("[INFO] Pipe up is already registered.",
                "[INFO] Condition named is already registered.", "[INFO] Page param P is already registered.",
                "[INFO] List param L is already registered.")));
        // The Alex line is hidden because the first named handler compares with the player's name.
        // The list shows the two rows of the first L handler although its size is 3.
        s.menu("a", "<menu title=\"A\" pageContext=\"P:x\" listContext=\"L\"><line condition=\"named:Steve\">{page:v|up}</line>"
                + "<line condition=\"named:Alex\">hidden</line><list size=\"3\"><line>{list:v}</line></list>"
                + "<line><button cmd=\"\">One</button></line><line><button cmd=\"\">Two</button></line></menu>");
        Events events = new Events();
        Bukkit.getPluginManager().registerEvents(events, MenuPlugin.instance);
        s.run("join Steve");
        Player p = s.server.player("Steve");
        ActionApi.join(p, "main", "a", new HashMap<>(Map.of("k", "v")));
        assertTrue(MenuApi.inMenu(p));
        assertEquals(List.of("A", "  V X", "  r1", "  r2", "> [One]", "  [Two]"), s.show("Steve"));
        ActionApi.down(p, false);
        // A null args map is reported as {}, and back from main returns to A.
        ActionApi.join(p, "main", "main", null);
        ActionApi.back(p);
        assertEquals("A", s.show("Steve").get(0));
        ActionApi.exit(p);
        assertFalse(MenuApi.inMenu(p));
        s.run("menu reload");
        assertEquals(List.of("join a{k=v}", "line 3>4", "join main{}", "back", "exit", "reload"), events.got);
    }

    @Test
    void aScoreboardServiceOfHighPriorityReplacesTheDefault() {
        List<String> drawn = new ArrayList<>();
        StandInServer server = new StandInServer(dir.toFile(), false, true);
        // The service is registered after load and before enable, so "init" is the first call it
        // records.
        server.load(new File(System.getProperty("plugin.jar")));
        Bukkit.getServicesManager().register(ScoreboardService.class, new ScoreboardService() {
            public void init() {
                drawn.add("init");
            }

            public void update(Player p, String title, List<String> lines) {
                drawn.add(TestServer.plain(title) + lines.size());
            }

            public void clear(Player p) {
                drawn.add("clear");
            }
        }, MenuPlugin.instance, ServicePriority.High);
        server.enable();
        server.line("join Steve");
        server.line("chat Steve /menu join main main");
        server.line("chat Steve /menu exit");
        // "Menu8" is main's plain title and its eight lines; since drawing went through the
        // service, the sidebar itself stays empty.
        assertEquals(List.of("init", "Menu8", "clear"), drawn);
        assertEquals(List.of("(no sidebar)"), server.sidebar("Steve"));
    }
}
