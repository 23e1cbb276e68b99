package com.pelvotix.spigotplugin.menu;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The stand-in server with the built plug-in jar loaded from a folder of its own, driven by
 * console lines as a user drives it.
 */
class TestServer {
    final Path root;
    final StandInServer server;

    TestServer(Path root) {
        this(root, false, true);
    }

    TestServer(Path root, boolean scoreboard, boolean vault) {
        this.root = root;
        server = new StandInServer(root.toFile(), scoreboard, vault);
        server.load(new File(System.getProperty("plugin.jar")));
        server.enable();
    }

    /**
     * Runs each line, one tick after each, and returns what they printed, colour codes removed.
     */
    List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            server.line(line).forEach(s -> out.add(plain(s)));
        }
        return out;
    }

    /**
     * NAME's sidebar as the client draws it, colour codes removed: the title, then the rows.
     */
    List<String> show(String name) {
        return server.sidebar(name).stream().map(TestServer::plain).collect(Collectors.toList());
    }

    Path data(String file) {
        return root.resolve("plugins/Menu").resolve(file);
    }

    /**
     * Writes a file into the plug-in's data folder.
     */
    void write(String file, String content) {
        try {
            Files.createDirectories(data(file).getParent());
            Files.writeString(data(file), content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes menu PATH into the namespace "main" and reloads, so /menu join main PATH opens it.
     */
    void menu(String path, String xml) {
        write("menus/main/" + path + ".xml", xml);
        run("menu reload");
    }

    /**
     * Replaces a line of config.yml that starts with KEY: by KEY: VALUE.
     */
    void config(String key, String value) {
        try {
            String config = Files.readString(data("config.yml"));
            write("config.yml", config.replaceFirst("(?m)^(\\s*)" + key + ":.*$", "$1" + key + ": " + value));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String plain(String s) {
        return s.replaceAll("§.", "");
    }
}
