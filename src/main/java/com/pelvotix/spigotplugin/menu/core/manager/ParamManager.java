/*
 * Resolves a menu's parameter placeholders into values for one user and accepts typed text input
 * for the selected line. getValues asks the MenuContext for each parameter's raw value. It passes
 * along a lookup for built-in keys such as the player name, title, line number and list paging
 * figures, then feeds the value through the registered pipe handlers in order. inputParam checks
 * that the selected line has an input, that the input passes its condition and that the message
 * has the right type. It then stores the message, refreshes the menu and regenerates its lines.
 * Pipe handlers live in one map shared by every call and keyed by pipe type.
 */
package com.pelvotix.spigotplugin.menu.core.manager;

import com.google.common.base.Objects;
import com.pelvotix.spigotplugin.menu.annotation.Nullable;
import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.config.ConfigInput;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.LineNotExistException;
import com.pelvotix.spigotplugin.menu.core.exception.MenuNotFoundException;
import com.pelvotix.spigotplugin.menu.core.exception.NoCurrentLineException;
import com.pelvotix.spigotplugin.menu.core.exception.NoInputException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.exception.NotValidException;
import com.pelvotix.spigotplugin.menu.core.exception.PipeRegisteredException;
import com.pelvotix.spigotplugin.menu.core.exception.TypeException;
import com.pelvotix.spigotplugin.menu.core.model.Param;
import com.pelvotix.spigotplugin.menu.core.model.Pipe;
import com.pelvotix.spigotplugin.menu.core.model.PipeHandler;
import com.pelvotix.spigotplugin.menu.core.model.ele.Line;
import com.pelvotix.spigotplugin.menu.core.model.ele.Menu;
import com.pelvotix.spigotplugin.menu.util.CollectionUtil;
import com.pelvotix.spigotplugin.menu.util.ParamUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamManager<U extends User> {
    private MenuManager<U> menuManager;
    /**
     * Keyed by pipe type; a type with no entry leaves values unchanged in convertPipe.
     */
    private Map<String, PipeHandler> pipeHandlers = new HashMap<>();

    public ParamManager(MenuManager<U> menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * A name can be registered only once; a second registration throws instead of replacing the
     * first handler.
     */
    public void registerPipeHandler(String name, PipeHandler pipeHandler) throws PipeRegisteredException {
        if (pipeHandlers.containsKey(name)) {
            throw new PipeRegisteredException(name);
        }
        pipeHandlers.put(name, pipeHandler);
    }

    /**
     * 获取参数值
     */
    public Map<String, Object> getValues(MenuContext<U> menuContext, U user, int listIndex, List<Param> params) {
        // Keys are each param's text, so two params with the same text collapse into one entry and
        // the later one wins.
        Map<String, Object> result = new HashMap<>();
        // Built once per call but evaluated lazily, so the context is read only for keys that are
        // actually asked for.
        ParamUtil.ValueGetter metaParams = this.getMetaParams(user, listIndex);
        for (Param param : params) {
            String value = menuContext.getParam(listIndex, param.getType(), param.getName(), metaParams);
            // Pipes run in list order and each output feeds the next, so pipes A then B give
            // B(A(value)).
            for (Pipe pipe : param.getPipes()) {
                value = convertPipe(pipe.getType(), pipe.getName(), value);
            }
            result.put(param.getText(), value);
        }
        return result;
    }

    /**
     * 玩家输入了一行字
     */
    public void inputParam(U user, String msg) throws NotInMenuException, MenuNotFoundException, NoInputException, TypeException, LineNotExistException, NoCurrentLineException, NotValidException {
        // 获取上下文
        MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
        // -1 means no line is selected, so there is no input to fill.
        if (menuContext.getLine() == -1) {
            throw new NoCurrentLineException();
        }
        Menu<U> menu = menuContext.getMenu();
        Line<U> line = menu.getLine(menuContext.getLine());
        if (line.getInput() == null) {
            throw new NoInputException();
        }
        // The condition is checked before the type, so a line whose condition fails rejects every
        // message.
        if (!line.getInput().checkCon()) {
            throw new NotValidException();
        }
        // Throws before anything is stored, so a badly typed message leaves the context unchanged.
        this.checkType(line.getInput().getType(), msg);
        // The message must be stored before the refresh, so that values using this input parameter
        // pick it up when they are recomputed.
        menuContext.setInputParam(line.getInput().getName(), msg);
        menu.refresh(menuContext);
        menuContext.generateLines();
    }

    private ParamUtil.ValueGetter getMetaParams(U user, int listIndex) {
        // Each context-based key fetches the context when it is looked up, not when the getter is
        // made, so values reflect the state at lookup time; unknown keys, and a user not in a
        // menu, yield null.
        return key -> {
            try {
                if (Objects.equal(key, "name")) {
                    return user.getPlayer().getName();

                } else if (Objects.equal(key, "title")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    return menuContext.getMenu().getTitle().getResult();

                } else if (Objects.equal(key, "hasLine")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    // Gives the string "true" or "false"; -1 marks no selected line.
                    return "" + (menuContext.getLine() != -1);

                } else if (Objects.equal(key, "lineNo")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    return "" + menuContext.getLine();

                } else if (Objects.equal(key, "preMenuAmount")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    return "" + menuContext.getPreCount();

                } else if (Objects.equal(key, "hasList")) {
                    // A listIndex of -1 means the value does not belong to a list row.
                    return "" + (listIndex != -1);

                } else if (Objects.equal(key, "listIndex")) {
                    return "" + listIndex;

                } else if (Objects.equal(key, "listPage")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    return "" + menuContext.getPage();

                } else if (Objects.equal(key, "listPageSize")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    return "" + menuContext.getMenu().getConfigMenu().getPageSize();

                } else if (Objects.equal(key, "listPageAmount")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    return "" + menuContext.getListParamsSize();

                } else if (Objects.equal(key, "listPageMax")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    // The last page number comes from the list total and the menu's configured
                    // page size.
                    return "" + CollectionUtil.getMaxPage(menuContext.getListParamsTotal(), menuContext.getMenu().getConfigMenu().getPageSize());

                } else if (Objects.equal(key, "listTotal")) {
                    MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
                    return "" + menuContext.getListParamsTotal();

                }
                return null;
            } catch (NotInMenuException e) {
                e.printStackTrace();
                return null;
            }
        };
    }

    /**
     * The type chooses the handler and the name, which may be null, is passed through to it; with
     * no handler, the value is returned as it was.
     */
    private String convertPipe(String type, @Nullable String name, String value) {
        PipeHandler pipeHandler = pipeHandlers.get(type);
        if (pipeHandler != null) {
            return pipeHandler.handle(name, value);
        }
        return value;
    }

    /**
     * A null type, or any type other than integer and real, accepts any message. For example, "12"
     * passes integer, while "1.5" passes only real. Double.parseDouble also accepts forms such as
     * "1e3" and "NaN" and ignores surrounding whitespace, whereas Integer.parseInt rejects
     * whitespace.
     */
    private void checkType(ConfigInput.Type type, String msg) throws TypeException {
        if (type == null) {
            return;
        }
        switch (type) {
            case integer:
                try {
                    Integer.parseInt(msg);
                } catch (NumberFormatException e) {
                    throw new TypeException(type, msg);
                }
                break;
            case real:
                try {
                    Double.parseDouble(msg);
                } catch (NumberFormatException e) {
                    throw new TypeException(type, msg);
                }
                break;
        }
    }
}
