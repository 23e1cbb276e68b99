/*
 * Turns a menu's parsed configuration tree into runtime elements bound to one user and one
 * MenuManager. convertMenu converts each configured virtual line and then flattens the result: a
 * List becomes one clone per list index, an Import is replaced by the lines of the menu it names,
 * and plain lines pass through. Conditions, titles, contents, commands, descriptions and default
 * values are wrapped in a Value built with the same manager and user. An absent condition,
 * description or default value stays null instead. Imports recurse through convertMenu, so nested
 * imports are flattened as well.
 */
package com.pelvotix.spigotplugin.menu.core;

import com.google.common.base.Preconditions;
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
import com.pelvotix.spigotplugin.menu.core.exception.LineNotExistException;
import com.pelvotix.spigotplugin.menu.core.exception.MenuNotFoundException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.Value;
import com.pelvotix.spigotplugin.menu.core.model.ele.Button;
import com.pelvotix.spigotplugin.menu.core.model.ele.Component;
import com.pelvotix.spigotplugin.menu.core.model.ele.Import;
import com.pelvotix.spigotplugin.menu.core.model.ele.Input;
import com.pelvotix.spigotplugin.menu.core.model.ele.Line;
import com.pelvotix.spigotplugin.menu.core.model.ele.Menu;
import com.pelvotix.spigotplugin.menu.core.model.ele.Sub;
import com.pelvotix.spigotplugin.menu.core.model.ele.Text;
import com.pelvotix.spigotplugin.menu.core.model.ele.VirtualLine;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Util {
    /**
     * namespace is the namespace the menu belongs to, and it is used to resolve unqualified import
     * paths. Worked case: a menu with one line, a list of size 3 and an import of a menu with 2
     * lines ends up with 1 + 3 + 2 = 6 virtual lines, in configured order.
     */
    public static <U extends User> Menu<U> convertMenu(MenuManager<U> menuManager, U user, String namespace, ConfigMenu<U> configMenu) throws NotInMenuException, MenuNotFoundException, LineNotExistException {
        Value<U> condition = configMenu.getCondition() != null ? new Value<>(menuManager, user, configMenu.getCondition()) : null;
        Value<U> title = new Value<>(menuManager, user, configMenu.getTitle());
        // Lists and imports are only converted here; the loop below expands them while keeping the
        // configured order.
        List<VirtualLine<U>> _virtualLines = configMenu.getLines().stream().map(e -> Util.<U>convertVirtualLine(menuManager, user, e)).collect(Collectors.toList());
        List<VirtualLine<U>> virtualLines = new ArrayList<>();
        for (VirtualLine<U> virtualLine : _virtualLines) {
            if (virtualLine instanceof com.pelvotix.spigotplugin.menu.core.model.ele.List) {
                com.pelvotix.spigotplugin.menu.core.model.ele.List<U> list = ((com.pelvotix.spigotplugin.menu.core.model.ele.List<U>) virtualLine);
                // The size comes from the list config, not from the list's contents; a size of 0
                // drops the list entirely.
                int size = list.getConfigList().getSize();
                for (int listIndex = 0; listIndex < size; listIndex++) {
                    // Each clone carries its listIndex, so a size of 3 yields clones for indexes
                    // 0, 1 and 2.
                    virtualLines.add(list.clone(listIndex));
                }
            } else if (virtualLine instanceof Import) {
                // Splices the imported menu's flattened lines in at this position.
                virtualLines.addAll(importLines(namespace, (Import<U>) virtualLine));
            } else {
                // Any other entry must be a plain Line; a different VirtualLine type throws
                // IllegalArgumentException.
                Preconditions.checkArgument(virtualLine instanceof Line);
                virtualLines.add(virtualLine);
            }
        }
        return new Menu<>(
                menuManager,
                user,
                condition,
                configMenu,
                title,
                virtualLines
        );
    }

    /**
     * Dispatches on the config subtype; a type other than line, list or import throws a
     * RuntimeException with no message.
     */
    public static <U extends User> VirtualLine<U> convertVirtualLine(MenuManager<U> menuManager, U user, ConfigVirtualLine<U> configVirtualLine) {
        if (configVirtualLine instanceof ConfigLine) {
            return convertLine(menuManager, user, (ConfigLine<U>) configVirtualLine);
        } else if (configVirtualLine instanceof ConfigList) {
            return convertList(menuManager, user, (ConfigList<U>) configVirtualLine);
        } else if (configVirtualLine instanceof ConfigImport) {
            return convertImport(menuManager, user, (ConfigImport<U>) configVirtualLine);
        } else {
            throw new RuntimeException();
        }
    }

    private static <U extends User> Import<U> convertImport(MenuManager<U> menuManager, U user, ConfigImport<U> configImport) {
        // The import is kept as a placeholder here; its target menu is looked up only in
        // importLines.
        Value<U> condition = configImport.getCondition() != null ? new Value<>(menuManager, user, configImport.getCondition()) : null;
        return new Import<>(
                menuManager,
                user,
                condition,
                configImport
        );
    }

    public static <U extends User> com.pelvotix.spigotplugin.menu.core.model.ele.List<U> convertList(MenuManager<U> menuManager, U user, ConfigList<U> configList) {
        Value<U> condition = configList.getCondition() != null ? new Value<>(menuManager, user, configList.getCondition()) : null;
        List<Line<U>> lines = new ArrayList<>();
        for (ConfigVirtualLine<U> configVirtualLine : configList.getLines()) {
            // Items of a list must be plain lines: a nested list or import converts without error
            // but fails this cast with ClassCastException.
            lines.add((Line<U>) convertVirtualLine(menuManager, user, configVirtualLine));
        }
        return new com.pelvotix.spigotplugin.menu.core.model.ele.List<>(
                menuManager,
                user,
                condition,
                configList,
                lines
        );
    }

    public static <U extends User> Line<U> convertLine(MenuManager<U> menuManager, U user, ConfigLine<U> configLine) {
        Value<U> condition = configLine.getCondition() != null ? new Value<>(menuManager, user, configLine.getCondition()) : null;
        List<Component<U>> components = new ArrayList<>();
        for (ConfigComponent<U> configComponent : configLine.getComponents()) {
            Component<U> component = convertComponent(menuManager, user, configComponent);
            components.add(component);
        }
        // The sub name is kept as a raw string, not wrapped in a Value like the line's other
        // texts.
        String subName = configLine.getSubName();
        Value<U> description = null;
        if (configLine.getDescription() != null) {
            description = new Value<>(menuManager, user, configLine.getDescription());
        }
        return new Line<>(
                menuManager,
                user,
                condition,
                configLine,
                -1,
                components,
                subName,
                description
        );
    }

    /**
     * Dispatches on the four component config types; any other type throws a RuntimeException with
     * no message.
     */
    public static <U extends User> Component<U> convertComponent(MenuManager<U> menuManager, U user, ConfigComponent<U> configComponent) {
        if (configComponent instanceof ConfigButton) {
            return convertButton(menuManager, user, (ConfigButton<U>) configComponent);
        } else if (configComponent instanceof ConfigSub) {
            return convertSub(menuManager, user, (ConfigSub<U>) configComponent);
        } else if (configComponent instanceof ConfigInput) {
            return convertInput(menuManager, user, (ConfigInput<U>) configComponent);
        } else if (configComponent instanceof ConfigText) {
            return convertText(menuManager, user, (ConfigText<U>) configComponent);
        } else {
            throw new RuntimeException();
        }
    }

    public static <U extends User> Button<U> convertButton(MenuManager<U> menuManager, U user, ConfigButton<U> configButton) {
        Value<U> condition = configButton.getCondition() != null ? new Value<>(menuManager, user, configButton.getCondition()) : null;
        // Content and command are required and always wrapped; only the condition may be absent.
        Value<U> content = new Value<>(menuManager, user, configButton.getContent());
        Value<U> cmd = new Value<>(menuManager, user, configButton.getCmd());
        return new Button<>(
                menuManager,
                user,
                condition,
                configButton,
                content,
                cmd
        );
    }

    public static <U extends User> Sub<U> convertSub(MenuManager<U> menuManager, U user, ConfigSub<U> configSub) {
        Value<U> condition = configSub.getCondition() != null ? new Value<>(menuManager, user, configSub.getCondition()) : null;
        // The name is copied as a raw string, unlike the Value-wrapped fields.
        String name = configSub.getName();
        return new Sub<>(
                menuManager,
                user,
                condition,
                configSub,
                name
        );
    }

    public static <U extends User> Input<U> convertInput(MenuManager<U> menuManager, U user, ConfigInput<U> configInput) {
        Value<U> condition = configInput.getCondition() != null ? new Value<>(menuManager, user, configInput.getCondition()) : null;
        // The default value is optional, so the Input receives null when the config has none.
        Value<U> defaultValue = configInput.getDefaultValue() != null ? new Value<>(menuManager, user, configInput.getDefaultValue()) : null;
        return new Input<>(
                menuManager,
                user,
                condition,
                configInput,
                defaultValue
        );
    }

    public static <U extends User> Text<U> convertText(MenuManager<U> menuManager, U user, ConfigText<U> configText) {
        Value<U> condition = configText.getCondition() != null ? new Value<>(menuManager, user, configText.getCondition()) : null;
        // Content is required; only the condition may be null.
        Value<U> content = new Value<>(menuManager, user, configText.getContent());
        return new Text<>(
                menuManager,
                user,
                condition,
                configText,
                content
        );
    }

    // path格式为 "namespace:name" 或 "name"（使用当前namespace）
    private static <U extends User> List<Line<U>> importLines(String namespace, Import<U> uImport) throws LineNotExistException, MenuNotFoundException, NotInMenuException {
        // Manager and user come from the import itself, so the imported lines are bound to the
        // same user as the importing menu.
        MenuManager<U> menuManager = uImport.getMenuManager();
        U user = uImport.getUser();
        // Splits on the first colon only: "shop:main" gives namespace shop and name main, "main"
        // falls back to the current namespace, and "a:b:c" gives namespace a and name b:c.
        String[] ss = uImport.getConfigImport().getPath().split(":", 2);
        // If getMenu returns null, checkNotNull throws NullPointerException and the whole
        // conversion fails.
        ConfigMenu<U> configMenu = Preconditions.checkNotNull(menuManager.getConfigManager().getMenu(
                ss.length == 2 ? ss[0] : namespace,
                ss.length == 2 ? ss[1] : ss[0]
        ));
        // The target's own namespace is passed on, so unqualified imports inside the target
        // resolve against it, not the importing menu's namespace. The target's title and condition
        // are dropped.
        Menu<U> menu = convertMenu(menuManager, user, ss.length == 2 ? ss[0] : namespace, configMenu);
        // convertMenu has already flattened the target's lines; each is cast to Line, and the cast
        // throws ClassCastException for any entry that is not a Line.
        return menu.getVirtualLines().stream().map(line -> ((Line<U>) line)).collect(Collectors.toList());
    }

}
