package com.pelvotix.spigotplugin.menu.core.manager;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.Util;
import com.pelvotix.spigotplugin.menu.core.config.ConfigMenu;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.context.UserContext;
import com.pelvotix.spigotplugin.menu.core.exception.ConditionFailException;
import com.pelvotix.spigotplugin.menu.core.exception.ContextErrorException;
import com.pelvotix.spigotplugin.menu.core.exception.LineNotExistException;
import com.pelvotix.spigotplugin.menu.core.exception.MenuNotEnableException;
import com.pelvotix.spigotplugin.menu.core.exception.MenuNotFoundException;
import com.pelvotix.spigotplugin.menu.core.exception.NoCurrentLineException;
import com.pelvotix.spigotplugin.menu.core.exception.NoInputException;
import com.pelvotix.spigotplugin.menu.core.exception.NoNextLineException;
import com.pelvotix.spigotplugin.menu.core.exception.NoOkException;
import com.pelvotix.spigotplugin.menu.core.exception.NoPreLineException;
import com.pelvotix.spigotplugin.menu.core.exception.NoTarLineException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.exception.NotValidException;
import com.pelvotix.spigotplugin.menu.core.exception.PageExceedException;
import com.pelvotix.spigotplugin.menu.core.exception.TypeException;
import com.pelvotix.spigotplugin.menu.core.model.ele.Button;
import com.pelvotix.spigotplugin.menu.core.model.ele.Line;
import com.pelvotix.spigotplugin.menu.core.model.ele.Menu;
import com.pelvotix.spigotplugin.menu.core.model.ele.Sub;
import com.pelvotix.spigotplugin.menu.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions a user takes in menus. Every change is redrawn: the menu's values are refreshed, its
 * lines regenerated and the current page shown.
 */
public class ActionManager<U extends User> {
    private MenuManager<U> menuManager;

    public ActionManager(MenuManager<U> menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * The new context becomes the user's before its params load, so after a ContextErrorException
     * a back returns to the menu the user was in.
     */
    public void join(U user, String namespace, String path, Map<String, String> cmdParams) throws MenuNotFoundException, MenuNotEnableException, ConditionFailException, ContextErrorException, NotInMenuException, LineNotExistException, PageExceedException {
        ConfigMenu<U> configMenu = menuManager.getConfigManager().getMenu(namespace, path);
        if (configMenu == null) {
            throw new MenuNotFoundException(namespace, path);
        }
        if (!configMenu.isEnable()) {
            throw new MenuNotEnableException();
        }
        if (configMenu.getCondition() != null && !menuManager.checkCondition(user, configMenu.getCondition())) {
            throw new ConditionFailException();
        }

        UserContext<U> userContext = menuManager.getContextManager().getOrCreateContext(user);
        Menu<U> menu = Util.convertMenu(menuManager, user, namespace, configMenu);
        MenuContext<U> menuContext = new MenuContext<>(menuManager, user, path, userContext.getMenuContext(), 1, menu,
                cmdParams != null ? cmdParams : new HashMap<>());
        // The chain holds preCount + 1 menus.
        while (menuContext.getPreCount() >= menuManager.getMaxMenus()) {
            menuContext.pop();
        }
        userContext.setMenuContext(menuContext);

        menuContext.refreshParamCache();
        menu.refresh(menuContext);
        menuContext.setInputValues(menu.getDefaultValues(menuContext));
        menuContext.generateLines();
        menuContext.initFirstActionLine();
        menuManager.getShowManager().updateShow(user);
        user.onJoin(path, cmdParams);
    }

    public void up(U user, boolean shift) throws NotInMenuException, MenuNotFoundException, LineNotExistException, NoPreLineException {
        MenuContext<U> menuContext = getMenuContext(user);
        Line<U> line = menuContext.getMenu().getPreLine(menuContext.getLine(), shift);
        if (line == null) {
            throw new NoPreLineException();
        }
        changeLine(user, menuContext, line);
    }

    public void down(U user, boolean shift) throws NotInMenuException, MenuNotFoundException, LineNotExistException, NoNextLineException {
        MenuContext<U> menuContext = getMenuContext(user);
        Line<U> line = menuContext.getMenu().getNextLine(menuContext.getLine(), shift);
        if (line == null) {
            throw new NoNextLineException();
        }
        changeLine(user, menuContext, line);
    }

    public void to(U user, int no) throws NotInMenuException, MenuNotFoundException, LineNotExistException, NoTarLineException {
        MenuContext<U> menuContext = getMenuContext(user);
        Line<U> line = menuContext.getMenu().getTarActionLine(no);
        if (line == null) {
            throw new NoTarLineException();
        }
        changeLine(user, menuContext, line);
    }

    public void input(U user, String msg) throws NotInMenuException, MenuNotFoundException, NoInputException, TypeException, LineNotExistException, NoCurrentLineException, NotValidException {
        menuManager.getParamManager().inputParam(user, msg);
        menuManager.getShowManager().updateShow(user);
        user.onInput(msg);
    }

    /**
     * A button runs its cmd as the user, then acts by its mode; a sub opens or closes its lines.
     */
    public void ok(U user) throws NotInMenuException, MenuNotFoundException, LineNotExistException, NoOkException, NoCurrentLineException, ContextErrorException, NotValidException {
        MenuContext<U> menuContext = getMenuContext(user);
        if (menuContext.getLine() == -1) {
            throw new NoCurrentLineException();
        }
        Line<U> line = menuContext.getMenu().getLine(menuContext.getLine());
        Button<U> button = line.getButton();
        Sub<U> sub = line.getSub();
        if (button != null) {
            if (!button.isValid(user)) {
                throw new NotValidException();
            }
            user.onButton(button);
            user.execute(button.getCmd().getResult());
            // The cmd may have changed the user's menu, so the modes act on the current one.
            switch (button.getMode()) {
                case exit:
                    exit(user);
                    break;
                case back:
                    back(user);
                    break;
                case stay:
                    update(user);
                    break;
                case refresh:
                    getMenuContext(user).refreshParamCache();
                    update(user);
                    break;
            }
        } else if (sub != null) {
            menuContext.getMenu().toggleSub(sub.getName());
            update(user);
            user.onSub(sub, menuContext.getMenu().isSubOpen(sub.getName()));
        } else {
            throw new NoOkException();
        }
    }

    /**
     * With no previous menu this exits.
     */
    public void back(U user) throws NotInMenuException, MenuNotFoundException, LineNotExistException, ContextErrorException {
        UserContext<U> userContext = menuManager.getContextManager().getContext(user);
        MenuContext<U> now = userContext.getMenuContext();
        MenuContext<U> pre = now.getPre();
        if (pre == null) {
            exit(user);
            return;
        }
        userContext.setMenuContext(pre);
        pre.refreshParamCache();
        update(user);
        user.onBack(now, pre);
    }

    public void exit(U user) throws NotInMenuException {
        UserContext<U> userContext = menuManager.getContextManager().getContext(user);
        menuManager.getContextManager().removeContext(user);
        user.onExit(userContext);
    }

    public void listFirst(U user) throws NotInMenuException, LineNotExistException, MenuNotFoundException, PageExceedException, ContextErrorException {
        listTo(user, 1);
    }

    public void listLast(U user) throws NotInMenuException, LineNotExistException, MenuNotFoundException, PageExceedException, ContextErrorException {
        MenuContext<U> menuContext = getMenuContext(user);
        listTo(user, CollectionUtil.getMaxPage(menuContext.getListParamsTotal(), menuContext.getMenu().getConfigMenu().getPageSize()));
    }

    public void listPre(U user) throws NotInMenuException, LineNotExistException, MenuNotFoundException, PageExceedException, ContextErrorException {
        listTo(user, getMenuContext(user).getPage() - 1);
    }

    public void listNext(U user) throws NotInMenuException, LineNotExistException, MenuNotFoundException, PageExceedException, ContextErrorException {
        listTo(user, getMenuContext(user).getPage() + 1);
    }

    /**
     * A page outside 1..max throws PageExceedException with the max page.
     */
    public void listTo(U user, int page) throws NotInMenuException, LineNotExistException, MenuNotFoundException, PageExceedException, ContextErrorException {
        MenuContext<U> menuContext = getMenuContext(user);
        ConfigMenu<U> configMenu = menuContext.getMenu().getConfigMenu();
        int maxPage = CollectionUtil.getMaxPage(menuContext.getListParamsTotal(), configMenu.getPageSize());
        if (page < 1 || page > maxPage) {
            throw new PageExceedException(maxPage);
        }
        menuContext.updateList(menuManager.getListParams(user, configMenu.getListContext(), menuContext.getCmdParams(),
                configMenu.getPageSize(), page, (page - 1) * configMenu.getPageSize()));
        int prePage = menuContext.getPage();
        menuContext.setPage(page);
        update(user);
        user.onChangePage(prePage, page);
    }

    /**
     * Sets the input to the value after its current one, wrapping; an unset input gets the first.
     */
    public void toggle(U user, String inputParamName, List<String> values) throws NotInMenuException {
        MenuContext<U> menuContext = getMenuContext(user);
        int index = values.indexOf(menuContext.getInputParam(inputParamName));
        menuContext.setInputParam(inputParamName, values.get((index + 1) % values.size()));
        try {
            update(user);
        } catch (MenuNotFoundException | LineNotExistException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pause(U user, boolean hidden) throws NotInMenuException {
        UserContext<U> userContext = menuManager.getContextManager().getContext(user);
        userContext.setPaused(true);
        userContext.setHidden(hidden);
        if (hidden) {
            user.hide();
        }
        user.onPause(userContext);
    }

    public void resume(U user) throws NotInMenuException {
        UserContext<U> userContext = menuManager.getContextManager().getContext(user);
        userContext.setPaused(false);
        if (userContext.isHidden()) {
            userContext.setHidden(false);
            user.reshow();
        }
        user.onResume(userContext);
    }

    private void changeLine(U user, MenuContext<U> menuContext, Line<U> line) throws NotInMenuException, MenuNotFoundException, LineNotExistException {
        int preLine = menuContext.getLine();
        menuContext.setLine(line.getId(), line.getNo());
        update(user);
        user.onChangeLine(preLine, line.getNo());
    }

    private void update(U user) throws NotInMenuException, MenuNotFoundException, LineNotExistException {
        MenuContext<U> menuContext = getMenuContext(user);
        menuContext.getMenu().refresh(menuContext);
        menuContext.generateLines();
        menuManager.getShowManager().updateShow(user);
    }

    private MenuContext<U> getMenuContext(U user) throws NotInMenuException {
        return menuManager.getContextManager().getContext(user).getMenuContext();
    }
}
