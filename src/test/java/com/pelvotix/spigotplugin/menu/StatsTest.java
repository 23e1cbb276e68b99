/*
 * Starts the plugin with stats on and with both stats endpoints redirected, through system
 * properties, to a local HTTP server that records what it receives. It then lets 6000 ticks pass
 * with one player online and checks the body each endpoint got.
 */
package com.pelvotix.spigotplugin.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 25: stats.
 */
class StatsTest {
    @TempDir
    Path dir;

    @Test
    void withStatsOnBStatsAndMcStatsGetTheFigures() throws Exception {
        // This first server only writes stats: true into the shared directory, and the server
        // started below reads it.
        new TestServer(dir).config("stats", "true");
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // One count per endpoint; the handler counts down after each request.
        CountDownLatch posts = new CountDownLatch(2);
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Keyed by method and path so each endpoint's body can be checked; the handler runs on
            // the HTTP server's own thread, hence the concurrent map.
            bodies.put(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            posts.countDown();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("bstats.url", url + "/bstats");
        System.setProperty("mcstats.url", url + "/mcstats");
        try {
            // tick 6000 advances the scheduler far enough for both submissions, and the latch wait
            // bounds the test at five seconds.
            new TestServer(dir).run("join Steve", "tick 6000");
            assertTrue(posts.await(5, TimeUnit.SECONDS));
        } finally {
            // Clears the properties and stops the server even on failure, so later tests do not
            // post here.
            System.clearProperty("bstats.url");
            System.clearProperty("mcstats.url");
            http.stop(0);
        }
        // playerAmount and players are 1, for the one joined player.
        assertEquals("{\"pluginName\":\"Menu\",\"pluginVersion\":\"1.0.0\",\"playerAmount\":1}", bodies.get("POST /bstats"));
        assertEquals("version=1.0.0&players=1", bodies.get("POST /mcstats"));
    }
}
