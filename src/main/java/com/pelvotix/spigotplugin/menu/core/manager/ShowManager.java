/*
 * Builds and sends the visible menu for one user. Each actual line's display text has its
 * newline-separated pieces trimmed and blank ones dropped, then recombined into one string. That
 * string is wrapped to the width left after decoration, and each wrapped row is decorated
 * according to whether the line is current, has an action or has a sub. The rows are then paged,
 * so that the page holding the selected line is shown under a title carrying page numbers. Last,
 * the current line's description, if it has one, is sent as a tip.
 */
package com.pelvotix.spigotplugin.menu.core.manager;

import com.pelvotix.spigotplugin.menu.core.MenuManager;
import com.pelvotix.spigotplugin.menu.core.User;
import com.pelvotix.spigotplugin.menu.core.context.MenuContext;
import com.pelvotix.spigotplugin.menu.core.exception.LineNotExistException;
import com.pelvotix.spigotplugin.menu.core.exception.NotInMenuException;
import com.pelvotix.spigotplugin.menu.core.model.ele.Line;
import com.pelvotix.spigotplugin.menu.util.CollectionUtil;
import com.pelvotix.spigotplugin.menu.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ShowManager<U extends User> {
    private MenuManager<U> menuManager;

    public ShowManager(MenuManager<U> menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * !请确保菜单上下文已经刷新
     */
    public void updateShow(U user) throws NotInMenuException, LineNotExistException {
        MenuContext<U> menuContext = menuManager.getContextManager().getContext(user).getMenuContext();
        List<String> resultLines = new ArrayList<>();
        int nowLine = menuContext.getLine();
        // Output row index where the selected line's first wrapped row lands; it stays -1 when no
        // line is selected.
        int resultLine = -1;
        List<Line<U>> lines = menuContext.getMenu().getActualLines();
        for (int index = 0; index < lines.size(); index++) {
            Line<U> line = lines.get(index);
            boolean current = index == nowLine;
            boolean action = line.hasAction();
            boolean sub = line.getSubName() != null;
            if (current) {
                // Recorded before this line's rows are added, so it points at the first of its
                // wrapped rows.
                resultLine = resultLines.size();
            }
            // Decorating an empty string measures the prefix and suffix alone; for example, a
            // maximum of 40 with 6 characters of decoration leaves 34 for text.
            int maxLength = menuManager.getMaxLineLength() - menuManager.handleLine("", current, action, sub).length();
            String show = line.getShow(current);
            // Splits on newlines, trims each piece and drops empty ones, so blank or indented
            // lines in the show text do not become rows.
            List<String> list = Arrays.stream(show.split("\n"))
                    .map(String::trim)
                    .filter(s -> !s.isEmpty())
                    .collect(Collectors.toList());
            show = StringUtil.combine(list.toArray(new String[list.size()]), "", 0, list.size());
            show = menuManager.fixLine(show);
            for (String str : menuManager.separateLines(show, maxLength)) {
                resultLines.add(menuManager.handleLine(str, current, action, sub));
            }
        }
        // Pages follow the wrapped rows, not the menu lines; with nothing selected the first page
        // is shown.
        int currentPage = resultLine != -1 ? CollectionUtil.getPage(resultLine, menuManager.getMaxLinePerPage()) : 1;
        int maxPage = CollectionUtil.getMaxPage(resultLines.size(), menuManager.getMaxLinePerPage());
        List<String> page = CollectionUtil.getPage(resultLines, 0, menuManager.getMaxLinePerPage(), currentPage);
        String title = menuManager.handleTitle(menuContext.getMenu().getTitle().getResult(), currentPage, maxPage);
        user.show(title, page);
        // The tip is sent only when a line is selected and its description is not null.
        if (nowLine != -1) {
            Line<U> currentLine = menuContext.getMenu().getLine(nowLine);
            String desc = currentLine.getDescriptionStr();
            if (desc != null) {
                user.tip(desc);
            }
        }
    }
}
