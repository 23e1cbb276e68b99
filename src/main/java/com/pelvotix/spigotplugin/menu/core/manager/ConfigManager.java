package com.pelvotix.spigotplugin.menu.core.manager;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigButton;
import com.pelvotix.spigotplugin.menu.core.config.ConfigComponent;
import com.pelvotix.spigotplugin.menu.core.config.ConfigImport;
import com.pelvotix.spigotplugin.menu.core.config.ConfigInput;
import com.pelvotix.spigotplugin.menu.core.config.ConfigLine;
import com.pelvotix.spigotplugin.menu.core.config.ConfigList;
import com.pelvotix.spigotplugin.menu.core.config.ConfigMenu;
import com.pelvotix.spigotplugin.menu.core.config.ConfigSub;
import com.pelvotix.spigotplugin.menu.core.config.ConfigText;
import com.pelvotix.spigotplugin.menu.core.config.ConfigVirtualLine;
import com.pelvotix.spigotplugin.menu.core.exception.NamespaceDuplicateException;
import com.pelvotix.spigotplugin.menu.core.exception.PathDuplicateException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads menu XML files. A registered folder is one namespace; each *.xml below it, subfolders
 * included, is one menu whose path is its file name without ".xml".
 */
public class ConfigManager<U extends User> {
    private static final String SUFFIX = ".xml";

    /**
     * One menu file: its parsed menu and the title as written in the file.
     */
    public class Context {
        private ConfigMenu<U> configMenu;
        private String title;

        public Context(ConfigMenu<U> configMenu, String title) {
            this.configMenu = configMenu;
            this.title = title;
        }

        public ConfigMenu<U> getConfigMenu() {
            return configMenu;
        }

        public String getTitle() {
            return title;
        }
    }

    private MenuManager<U> menuManager;
    /** namespace -> 文件夹 */
    private Map<String, File> folders = new LinkedHashMap<>();
    /** namespace -> path -> Context */
    private Map<String, Map<String, Context>> menuConfigs = new LinkedHashMap<>();

    public ConfigManager(MenuManager<U> menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * A folder with two files of the same path is not registered.
     */
    public void registerConfigFolder(String namespace, File folder) throws NamespaceDuplicateException, PathDuplicateException {
        if (folders.containsKey(namespace)) {
            throw new NamespaceDuplicateException(namespace);
        }
        Map<String, Context> menus = load(namespace, folder);
        folders.put(namespace, folder);
        menuConfigs.put(namespace, menus);
    }

    /**
     * Reads every registered folder again. On a duplicate path the menus read before stay.
     */
    public void reload() throws PathDuplicateException {
        Map<String, Map<String, Context>> result = new LinkedHashMap<>();
        for (Map.Entry<String, File> entry : folders.entrySet()) {
            result.put(entry.getKey(), load(entry.getKey(), entry.getValue()));
        }
        menuConfigs = result;
    }

    /**
     * Null for an unknown namespace or path.
     */
    public ConfigMenu<U> getMenu(String namespace, String path) {
        Map<String, Context> menus = menuConfigs.get(namespace);
        Context context = menus != null ? menus.get(path) : null;
        return context != null ? context.getConfigMenu() : null;
    }

    public boolean isNamespaceExist(String namespace) {
        return folders.containsKey(namespace);
    }

    public Map<String, File> getFolders() {
        return folders;
    }

    public Map<String, Map<String, Context>> getMenuConfigs() {
        return menuConfigs;
    }

    /**
     * A file that fails to parse is printed and skipped.
     */
    private Map<String, Context> load(String namespace, File folder) throws PathDuplicateException {
        List<File> files;
        try (Stream<Path> stream = Files.walk(folder.toPath())) {
            files = stream.map(Path::toFile)
                    .filter(file -> file.isFile() && file.getName().endsWith(SUFFIX))
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            e.printStackTrace();
            files = new ArrayList<>();
        }
        Map<String, File> paths = new TreeMap<>();
        for (File file : files) {
            String path = file.getName().substring(0, file.getName().length() - SUFFIX.length());
            if (paths.put(path, file) != null) {
                throw new PathDuplicateException(namespace, path);
            }
        }
        Map<String, Context> menus = new LinkedHashMap<>();
        paths.forEach((path, file) -> {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
                String title = attr(root, "title", "");
                String enable = attr(root, "enable", "true");
                menus.put(path, new Context(new ConfigMenu<>(menuManager, attr(root, "condition", null), Boolean.parseBoolean(enable),
                        title, attr(root, "pageContext", null), attr(root, "listContext", null), loadLines(root)), title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return menus;
    }

    /**
     * A line's no is its position among its siblings.
     */
    private List<ConfigVirtualLine<U>> loadLines(Element parent) {
        List<ConfigVirtualLine<U>> lines = new ArrayList<>();
        for (Element element : children(parent)) {
            String condition = attr(element, "condition", null);
            switch (element.getTagName()) {
                case "line":
                    lines.add(new ConfigLine<>(menuManager, condition, lines.size(), loadComponents(element),
                            attr(element, "sub", null), attr(element, "description", null)));
                    break;
                case "list":
                    lines.add(new ConfigList<>(menuManager, condition, Integer.parseInt(element.getAttribute("size")), loadLines(element)));
                    break;
                case "import":
                    lines.add(new ConfigImport<>(menuManager, condition, attr(element, "path", null)));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown element: " + element.getTagName());
            }
        }
        return lines;
    }

    /**
     * Plain text in a line becomes a ConfigText without condition or style.
     */
    private List<ConfigComponent<U>> loadComponents(Element line) {
        List<ConfigComponent<U>> components = new ArrayList<>();
        for (Node node = line.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                components.add(new ConfigText<>(menuManager, node.getNodeValue()));
                continue;
            }
            if (!(node instanceof Element)) {
                continue;
            }
            Element element = (Element) node;
            String condition = attr(element, "condition", null);
            String style = attr(element, "style", null);
            switch (element.getTagName()) {
                case "text":
                    components.add(new ConfigText<>(menuManager, condition, style, element.getTextContent()));
                    break;
                case "button":
                    String optional = attr(element, "optional", "");
                    Set<String> optionals = optional.isEmpty() ? new HashSet<>() : new HashSet<>(Arrays.asList(optional.split(",")));
                    components.add(new ConfigButton<>(menuManager, condition, style, element.getTextContent(),
                            attr(element, "cmd", null), attr(element, "mode", "stay"), optionals));
                    break;
                case "sub":
                    components.add(new ConfigSub<>(menuManager, condition, style, attr(element, "name", null),
                            Boolean.parseBoolean(attr(element, "defaultOpen", "false")), attr(element, "group", null)));
                    break;
                case "input":
                    String type = attr(element, "type", null);
                    components.add(new ConfigInput<>(menuManager, condition, style, attr(element, "name", null),
                            type != null ? ConfigInput.Type.valueOf(type) : null, attr(element, "default", null)));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown element: " + element.getTagName());
            }
        }
        return components;
    }

    private static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static String attr(Element element, String name, String defaultValue) {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }
}
