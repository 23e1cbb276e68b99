/*
 * One user's menu instance, holding the configured virtual lines and the title. refresh should run
 * first so that the condition results read during generation are current. generateLines then
 * flattens the virtual lines into actualLines, which every lookup and navigation method reads;
 * actualLines stays null until the first generation. Sub open states live in subStatus and persist
 * across regenerations.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigMenu;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.LineNotExistException;
import com.pelvotix.spigotplugin.menu.core.exception.MenuNotFoundException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.SubStatus;
import com.pelvotix.spigotplugin.menu.core.model.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class Menu<U extends User> extends Base<U> {

    private ConfigMenu<U> configMenu;
    private Value<U> title;
    private java.util.List<VirtualLine<U>> virtualLines;
    private java.util.List<Line<U>> actualLines;

    /**
     * Keyed by sub name, so toggles made by the user survive later generateLines calls.
     */
    private SubStatus subStatus = new SubStatus();

    public Menu(MenuManager<U> menuManager, U user, Value<U> condition, ConfigMenu<U> configMenu, Value<U> title, java.util.List<VirtualLine<U>> virtualLines) {
        super(menuManager, user, condition);

        this.configMenu = configMenu;
        this.title = title;
        this.virtualLines = virtualLines;
    }

    /**
     * Example: a List with listIndex 2 and three list parameters passes 2 < 3 and adds its lines;
     * with two parameters it is skipped.
     */
    public void generateLines(MenuContext<U> menuContext) throws LineNotExistException, MenuNotFoundException, NotInMenuException {
        actualLines = new ArrayList<>();
        int size = menuContext.getListParamsSize();
        for (VirtualLine<U> virtualLine : virtualLines) {
            // The top-level condition gates the whole Line or List; List lines then face their own
            // condition.
            if (virtualLine.getCondition() == null
                    || menuManager.checkCondition(user, virtualLine.getCondition().getResult())) {
                if (virtualLine instanceof Line) {
                    actualLines.add((Line<U>) virtualLine);
                } else if (virtualLine instanceof List) {
                    List<U> list = (List<U>) virtualLine;
                    if (list.getListIndex() < size) {
                        for (Line<U> line : list.getLines()) {
                            if (line.getCondition() == null
                                    || menuManager.checkCondition(user, line.getCondition().getResult())) {
                                actualLines.add(line);
                            }
                        }
                    }
                } else {
                    // Any other VirtualLine type, Import included, aborts generation.
                    throw new RuntimeException();
                }
            }
        }

        // putIfAbsent registers subs seen for the first time with their default state and leaves
        // existing toggled states alone; it runs before the filter so isSubOpen finds an entry.
        actualLines.forEach(line -> {
            Sub<U> sub = line.getSub();
            if (sub != null) {
                subStatus.getStatus().putIfAbsent(sub.getName(), new SubStatus.Status(sub.isDefaultOpen(), sub.getGroup()));
            }
        });
        // Lines tagged with a closed sub name are dropped; lines with no sub name always stay.
        actualLines = actualLines.stream()
                .filter(e -> {
                    String subName = e.getSubName();
                    if (subName != null && !isSubOpen(subName)) {
                        return false;
                    }
                    return true;
                })
                .collect(Collectors.toList());

        // init no
        for (int index = 0; index < actualLines.size(); index++) {
            // Afterwards each line's no equals its index in actualLines, the index form
            // getLine(int), getPreLine and getNextLine take.
            actualLines.get(index).setNo(index);
        }
    }

    /**
     * Searches only visible lines, so an id belonging to a hidden line gives null.
     */
    public Line<U> getLine(long lineId) {
        for (Line<U> line : actualLines) {
            if (line.getId() == lineId) {
                return line;
            }
        }
        return null;
    }

    @Override
    public void refresh(MenuContext<U> menuContext) {
        title.refresh(menuContext);
        for (VirtualLine<U> line : virtualLines) {
            line.refresh(menuContext);
        }
    }

    /**
     * Only top-level Line entries are checked, so inputs inside List lines give no default; a
     * later line with the same input name overwrites an earlier one.
     */
    public Map<String, String> getDefaultValues(MenuContext<U> menuContext) {
        Map<String, String> defaultValues = new HashMap<>();
        for (VirtualLine<U> virtualLine : virtualLines) {
            if (virtualLine instanceof Line) {
                Line<U> line = (Line<U>) virtualLine;
                String defaultValue = line.getInputDefaultValue(menuContext);
                if (defaultValue != null) {
                    defaultValues.put(line.getInput().getName(), defaultValue);
                }
            }
        }
        return defaultValues;
    }

    public Value<U> getTitle() {
        return title;
    }

    public java.util.List<Line<U>> getActualLines() {
        return actualLines;
    }

    public int getLineAmount() {
        return actualLines.size();
    }

    public java.util.List<VirtualLine<U>> getVirtualLines() {
        return virtualLines;
    }

    /**
     * Out-of-range indexes, negative ones included, throw rather than return null.
     */
    public Line<U> getLine(int line) throws LineNotExistException {
        Line<U> result = line >= 0 && line < actualLines.size() ? actualLines.get(line) : null;
        if (result == null) {
            throw new LineNotExistException(this, line);
        }
        return result;
    }

    public Line<U> getFirstActionLine() {
        for (Line<U> line : actualLines) {
            if (line.hasAction()) {
                return line;
            }
        }
        return null;
    }

    public Line<U> getLastActionLine() {
        for (int i = actualLines.size() - 1; i >= 0; i--) {
            Line<U> line = actualLines.get(i);
            if (line.hasAction()) {
                return line;
            }
        }
        return null;
    }

    public Line<U> getPreLine(int line, boolean shift) {
        for (int index = line - 1; index >= 0; index--) {
            if (shift || actualLines.get(index).hasAction()) {
                return actualLines.get(index);
            }
        }

        for (int index = actualLines.size() - 1; index > line; index--) {
            if (shift || actualLines.get(index).hasAction()) {
                return actualLines.get(index);
            }
        }

        return null;
    }

    public Line<U> getNextLine(int line, boolean shift) {
        for (int index = line + 1; index < actualLines.size(); index++) {
            if (shift || actualLines.get(index).hasAction()) {
                return actualLines.get(index);
            }
        }

        for (int index = 0; index < line; index++) {
            if (shift || actualLines.get(index).hasAction()) {
                return actualLines.get(index);
            }
        }

        return null;
    }

    /**
     * Returns the line at position no only if it has an action; out-of-range or action-less
     * positions give null.
     */
    public Line<U> getTarActionLine(int no) {
        if (no >= 0 && no < actualLines.size()) {
            Line<U> line = actualLines.get(no);
            if (line.hasAction()) {
                return line;
            }
        } else {
            return null;
        }
        return null;
    }

    public boolean isSubOpen(String sub) {
        return subStatus.isOpen(sub);
    }

    public void toggleSub(String sub) {
        subStatus.toggle(sub);
    }

    public ConfigMenu<U> getConfigMenu() {
        return configMenu;
    }

    @Override
    public Base<U> clone(int listIndex) {
        // Menus are never copied per list index.
        throw new UnsupportedOperationException();
    }
}
