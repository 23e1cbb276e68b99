/*
 * One displayable row of a menu. It holds an ordered list of components, an optional description
 * and an optional sub name that ties it to a collapsible section. The constructor scans the
 * components and remembers the button, sub and input, which drive hasAction and the input
 * defaults. Each instance draws a fresh id from MenuManager, while no is its position, set by
 * Menu.generateLines. clone builds a per-list-index copy with every component cloned.
 */
package com.pelvotix.spigotplugin.menu.core.model.ele;

import com.pelvotix.spigotplugin.menu.core.Constants;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigLine;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.Value;

import java.util.stream.Collectors;

public class Line<U extends User> extends VirtualLine<U> {

    /**
     * List entry this instance was built or cloned for.
     */
    private int listIndex;
    /**
     * Drawn from menuManager.nextId() for every instance, clones included; Menu.getLine(long)
     * searches by it.
     */
    private long id;
    /**
     * Starts at 0 from the public constructor; Menu.generateLines rewrites it to the index among
     * visible lines.
     */
    private int no;
    private java.util.List<Component<U>> components;
    private String subName;
    private Value<U> description;

    /**
     * Cached shortcuts into components, null when no component of that type exists.
     */
    private Button<U> button;
    private Sub<U> sub;
    private Input<U> input;

    public Line(MenuManager<U> menuManager, U user, Value<U> condition, ConfigLine<U> configLine, int listIndex, java.util.List<Component<U>> components, String subName, Value<U> description) {
        this(menuManager, user, condition, configLine, listIndex, 0, components, subName, description);
    }

    private Line(MenuManager<U> menuManager, U user, Value<U> condition, ConfigLine<U> configLine, int listIndex, int no, java.util.List<Component<U>> components, String subName, Value<U> description) {
        super(menuManager, user, condition, configLine);

        this.id = menuManager.nextId();
        this.listIndex = listIndex;
        this.no = no;
        this.components = components;
        this.subName = subName;
        this.description = description;

        // If several components share a type, the last one in the list wins.
        for (Component<U> component : components) {
            if (component instanceof Button) {
                button = (Button<U>) component;
            } else {
                if (component instanceof Sub) {
                    sub = (Sub<U>) component;
                } else {
                    if (component instanceof Input) {
                        input = (Input<U>) component;
                    }
                }
            }
        }
    }

    /**
     * Refreshes the condition, then each component, then the description; Menu.refresh reaches
     * this through its virtual lines.
     */
    @Override
    public void refresh(MenuContext<U> menuContext) {
        super.refresh(menuContext);

        for (Component<U> component : components) {
            component.refresh(menuContext);
        }

        if (description != null) {
            description.refresh(menuContext);
        }
    }

    @Override
    public Line<U> clone(int listIndex) {
        ConfigLine<U> configLine = getConfigLine();
        // Example: config sub name "s" with listIndex 2 gives "s" + SUB_LIST_APPENDER + "2",
        // matching the name Sub.clone gives, so each list copy collapses on its own; listIndex -1
        // keeps "s".
        String subName = configLine.getSubName() != null ?
                configLine.getSubName() + (listIndex != -1 ? Constants.SUB_LIST_APPENDER + listIndex : "") : null;
        // no is carried over, while the new instance gets its own id.
        return new Line<U>(
                menuManager,
                user,
                cloneCon(listIndex),
                getConfigLine(),
                listIndex,
                no,
                components.stream()
                        .map(e -> e.clone(listIndex))
                        .collect(Collectors.toList()),
                subName,
                description != null ? description.clone(listIndex) : null
        );
    }

    public String getInputDefaultValue(MenuContext<U> menuContext) {
        if (input != null) {
            return input.getDefaultValue(menuContext);
        }
        return null;
    }

    public int getListIndex() {
        return listIndex;
    }

    public long getId() {
        return id;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public java.util.List<Component<U>> getComponents() {
        return components;
    }

    public Button<U> getButton() {
        return button;
    }

    public Sub<U> getSub() {
        return sub;
    }

    public Input<U> getInput() {
        return input;
    }

    public boolean hasAction() {
        return button != null
                || sub != null
                || input != null;
    }

    public Value<U> getDescription() {
        return description;
    }

    public String getDescriptionStr() {
        return description != null ? description.getResult() : null;
    }

    /**
     * Components whose condition fails are skipped, using results from the last refresh; an empty
     * component list yields an empty string.
     */
    public String getShow(boolean current) throws NotInMenuException {
        StringBuilder sb = new StringBuilder();
        for (Component<U> component : components) {
            if (component.getCondition() == null
                    || menuManager.checkCondition(user, component.getCondition().getResult())) {
                sb.append(component.getShow(current));
            }
        }
        return sb.toString();
    }

    public String getSubName() {
        return subName;
    }

    private ConfigLine<U> getConfigLine() {
        return (ConfigLine<U>) configVirtualLine;
    }
}
