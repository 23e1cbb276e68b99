// Stand-in for the server's plug-in loading: plugin.yml, a class loader per jar, the main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.plugin.PluginDescriptionFile;

public final class PluginJarLoader {
    private PluginJarLoader() {
    }

    /**
     * Creates the jar's main class in a new class loader whose parent is the given one, so it sees
     * the classes of the plug-ins loaded before it. Its data folder is pluginsFolder/NAME, which is
     * not created here.
     */
    public static JavaPlugin load(File jar, File pluginsFolder, ClassLoader parent) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar)) {
            ZipEntry entry = jarFile.getEntry("plugin.yml");
            if (entry == null) {
                throw new IOException("No plugin.yml in " + jar);
            }
            try (Reader reader = new InputStreamReader(jarFile.getInputStream(entry), StandardCharsets.UTF_8)) {
                description = new PluginDescriptionFile(reader);
            }
        }
        if (description.getName() == null || description.getMain() == null) {
            throw new IOException("plugin.yml of " + jar + " lacks name or main");
        }
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, parent);
        Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class);
        JavaPlugin plugin = main.getDeclaredConstructor().newInstance();
        plugin.init(description, jar, new File(pluginsFolder, description.getName()));
        return plugin;
    }
}
