/*
 * Virtual line grouping several lines repeated for one list entry. Menu.generateLines includes its
 * lines only when listIndex is below the context's list parameter count, and then checks each
 * line's own condition. clone builds a copy for a list index and clones every line with that same
 * index, so their sub names and conditions follow it.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigList;
import com.pelvotix.spigotplugin.menu.core.config.ConfigVirtualLine;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.model.Value;

import java.util.stream.Collectors;

public class List<U extends User> extends VirtualLine<U> {

    private int listIndex;
    private java.util.List<Line<U>> lines;

    /**
     * Leaves listIndex at 0, so this list shows whenever the context has at least one list
     * parameter.
     */
    public List(MenuManager<U> menuManager, U user, Value<U> condition, ConfigList<U> configList, java.util.List<Line<U>> lines) {
        super(menuManager, user, condition, configList);

        this.lines = lines;
    }

    /**
     * Used by clone to set the list index of the copy.
     */
    private List(MenuManager<U> menuManager, U user, Value<U> condition, ConfigVirtualLine<U> configVirtualLine, int listIndex, java.util.List<Line<U>> lines) {
        super(menuManager, user, condition, configVirtualLine);

        this.listIndex = listIndex;
        this.lines = lines;
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        super.refresh(menuContext);

        // Refreshes each line including its components, after the list's own condition.
        for (Line<U> line:lines) {
            line.refresh(menuContext);
        }
    }

    @Override
    public List<U> clone(int listIndex) {
        return new List<>(
                menuManager,
                user,
                cloneCon(listIndex),
                getConfigList(),
                listIndex,
                lines.stream()
                        .map(e -> e.clone(listIndex))
                        .collect(Collectors.toList())
        );
    }

    public int getListIndex() {
        return listIndex;
    }

    public java.util.List<Line<U>> getLines() {
        return lines;
    }

    public ConfigList<U> getConfigList() {
        return (ConfigList<U>) configVirtualLine;
    }
}
