/*
 * Abstract base that owns one set of menu managers for a user type U and holds the layout limits
 * those managers read. The constructor wires a config, action, context, show and param manager,
 * each given a reference back to this instance. Subclasses supply the hooks that turn raw line,
 * title, text, input, button and sub content into display strings, resolve params and page or list
 * data, and check conditions. reload tries to exit every user tracked by the context manager, and
 * only then reloads the configuration.
 */
package com.pelvotix.spigotplugin.menu.core;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.annotation.NotNull;
import com.pelvotix.spigotplugin.menu.core.exception.ContextErrorException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.exception.PathDuplicateException;
import com.pelvotix.spigotplugin.menu.core.manager.ActionManager;
import com.pelvotix.spigotplugin.menu.core.manager.ConfigManager;
import com.pelvotix.spigotplugin.menu.core.manager.ContextManager;
import com.pelvotix.spigotplugin.menu.core.manager.ParamManager;
import com.pelvotix.spigotplugin.menu.core.manager.ShowManager;
import com.pelvotix.spigotplugin.menu.core.model.ListGetter;
import com.pelvotix.spigotplugin.menu.core.model.ParamsValue;
import com.pelvotix.spigotplugin.menu.core.model.ele.Button;
import com.pelvotix.spigotplugin.menu.core.model.ele.Input;
import com.pelvotix.spigotplugin.menu.core.model.ele.Sub;
import com.pelvotix.spigotplugin.menu.core.model.ele.Text;
import com.pelvotix.spigotplugin.menu.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class MenuManager<U extends User> {
    /**
     * Shared by all MenuManager instances, so ids from nextId are unique across managers in the
     * process and start at 1.
     */
    private static AtomicLong ID_COUNTER = new AtomicLong(0);

    protected int maxMenus;
    protected int maxLineLength;
    protected int maxLinePerPage;
    protected int listSize;

    protected ConfigManager<U> configManager;
    protected ActionManager<U> actionManager;
    protected ContextManager<U> contextManager;
    protected ShowManager<U> showManager;
    protected ParamManager<U> paramManager;

    public MenuManager(int maxMenus, int maxLineLength, int maxLinePerPage, int listSize) {
        super();

        // Only maxMenus is validated: a value below 1 throws IllegalArgumentException, while the
        // other three limits are stored as given.
        Preconditions.checkArgument(maxMenus >= 1);

        this.maxMenus = maxMenus;
        this.maxLineLength = maxLineLength;
        this.maxLinePerPage = maxLinePerPage;
        this.listSize = listSize;

        // Each manager receives this before any subclass constructor body has run, so subclass
        // fields are still unset if a manager calls an abstract hook during its own construction.
        this.configManager = new ConfigManager<>(this);
        this.actionManager = new ActionManager<>(this);
        this.contextManager = new ContextManager<>(this);
        this.showManager = new ShowManager<>(this);
        this.paramManager = new ParamManager<>(this);
    }

    public void reload() throws PathDuplicateException {
        // Iterates over a copy of the user collection, so exits that change the context manager's
        // collection do not disturb the loop; a NotInMenuException for one user is printed and the
        // remaining users still exit.
        new ArrayList<>(contextManager.getUsers()).forEach(user -> {
            try {
                actionManager.exit(user);
            } catch (NotInMenuException e) {
                e.printStackTrace();
            }
        });
        // Runs only after the exits, so a PathDuplicateException thrown here reaches the caller
        // with every user already out of their menu.
        configManager.reload();
    }

    public int getMaxMenus() {
        return maxMenus;
    }

    /**
     * This method is not abstract, so subclasses may keep the StringUtil splitting or override it.
     */
    public Collection<String> separateLines(String content, int maxLength) {
        return StringUtil.separateLines(content, maxLength);
    }

    public abstract String fixLine(String line);

    public abstract String handleLine(String line, boolean current, boolean hasAction, boolean hasSub);

    public abstract String handleTitle(String title, int page, int maxPage);

    public abstract String handleText(Text<U> text, String content, boolean current);

    public abstract String handleInput(Input<U> input, String content, boolean current);

    public abstract String handleButton(Button<U> button, String content, boolean current, boolean valid);

    public abstract String handleSub(Sub<U> sub, boolean current, boolean open);

    public abstract String convertParam(U user, String param);

    public abstract ParamsValue getPageParams(U user, @NotNull String pageContext, Map<String, String> cmdParams) throws ContextErrorException;

    public abstract ListGetter getListParams(U user, @NotNull String listContext, Map<String, String> cmdParams, int pageSize, int page, int start) throws ContextErrorException;

    public abstract boolean checkCondition(U user, String data);

    public int getMaxLineLength() {
        return maxLineLength;
    }

    public int getMaxLinePerPage() {
        return maxLinePerPage;
    }

    public int getListSize() {
        return listSize;
    }

    public ConfigManager<U> getConfigManager() {
        return configManager;
    }

    public ActionManager<U> getActionManager() {
        return actionManager;
    }

    public ContextManager<U> getContextManager() {
        return contextManager;
    }

    public ShowManager<U> getShowManager() {
        return showManager;
    }

    public ParamManager<U> getParamManager() {
        return paramManager;
    }

    public long nextId() {
        return ID_COUNTER.incrementAndGet();
    }
}
