/*
 * Gives each player menu action one static entry point: join, line and list page moves, input,
 * confirm, back, exit, toggle, pause, resume and mode change. Most methods fetch the player's
 * User, call the matching method of the menu manager's action manager, and turn each checked
 * exception into a language message sent by id. Because of this, the click, page and input
 * listeners need no error handling. After a context error, the player is also sent back a step.
 */
package com.pelvotix.spigotplugin.menu.api;

import com.pelvotix.spigotplugin.menu.McMenuManager;
import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.annotation.Nullable;
import com.pelvotix.spigotplugin.menu.core.User;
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
import com.pelvotix.spigotplugin.menu.event.JoinMenuEvent;
import com.pelvotix.spigotplugin.menu.lang.LangApi;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ActionApi {
    /**
     * cmdParams may be null. It is passed on unchanged to both the join and the event.
     */
    public static void join(Player p, String namespace, String path, @Nullable Map<String, String> cmdParams) {
        try {
            // The join runs before getUserContext, so the context given to the event is the one
            // the join produced.
            MenuPlugin.instance.getMcMenuManager().getActionManager().join(get(p), namespace, path, cmdParams);

            // The event fires only after a successful join, since any caught exception skips it.
            // InputManager listens for it to check the new line for input.
            JoinMenuEvent event = new JoinMenuEvent(p, MenuApi.getUserContext(p), path, cmdParams);
            Bukkit.getPluginManager().callEvent(event);
        } catch (MenuNotFoundException e) {
            // Messages about a menu take the namespace and path from the exception as arguments.
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (MenuNotEnableException e) {
            send(p, 45);
        } catch (PageExceedException e) {
            send(p, 15, e.getMaxPage());
        } catch (ContextErrorException e) {
            // After reporting the context error, back is called so the player leaves the step that
            // failed.
            send(p, 115, e.getMsg());
            back(p);
        } catch (ConditionFailException e) {
            send(p, 112);
        }
    }

    /**
     * shift is passed through unchanged, and the action manager decides what it changes about the
     * move.
     */
    public static void up(Player p, boolean shift) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().up(get(p), shift);
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (NoPreLineException e) {
            send(p, 90);
        }
    }

    /**
     * Handled the same way as up, with NoNextLineException in place of NoPreLineException.
     */
    public static void down(Player p, boolean shift) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().down(get(p), shift);
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (NoNextLineException e) {
            send(p, 100);
        }
    }

    /**
     * Moves to line number no. A missing target line has its own message.
     */
    public static void to(Player p, int no) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().to(get(p), no);
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (NoTarLineException e) {
            send(p, 110);
        }
    }

    /**
     * Reached from the queue that InputManager drains on the main thread. Each exception type the
     * input step can raise maps to its own message.
     */
    public static void input(Player p, String msg) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().input(get(p), msg);
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (NoInputException e) {
            send(p, 60);
        } catch (TypeException e) {
            send(p, 50);
        } catch (NoCurrentLineException e) {
            send(p, 55);
        } catch (NotValidException e) {
            send(p, 80);
        }
    }

    /**
     * Called by ClickManager for left clicks and by PageManager for the ok key.
     */
    public static void ok(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().ok(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (NoOkException e) {
            send(p, 70);
        } catch (NoCurrentLineException e) {
            send(p, 55);
        } catch (ContextErrorException e) {
            send(p, 115, e.getMsg());
            back(p);
        } catch (NotValidException e) {
            send(p, 80);
        }
    }

    /**
     * Used by both the listeners and the other methods here after a context error.
     */
    public static void back(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().back(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (ContextErrorException e) {
            send(p, 115, e.getMsg());
            back(p);
        }
    }

    /**
     * Only a player who is not in a menu is reported, and no other failure is caught here.
     */
    public static void exit(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().exit(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        }
    }

    /**
     * The four relative list page moves share one set of messages, including the highest page
     * carried by PageExceedException.
     */
    public static void listFirst(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().listFirst(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (PageExceedException e) {
            send(p, 15, e.getMaxPage());
        } catch (ContextErrorException e) {
            send(p, 115, e.getMsg());
            back(p);
        }
    }

    public static void listLast(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().listLast(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (PageExceedException e) {
            send(p, 15, e.getMaxPage());
        } catch (ContextErrorException e) {
            send(p, 115, e.getMsg());
            back(p);
        }
    }

    public static void listPre(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().listPre(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (PageExceedException e) {
            send(p, 15, e.getMaxPage());
        } catch (ContextErrorException e) {
            send(p, 115, e.getMsg());
            back(p);
        }
    }

    public static void listNext(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().listNext(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (MenuNotFoundException e) {
            send(p, 10, e.getNamespace(), e.getPath());
        } catch (PageExceedException e) {
            send(p, 15,e.getMaxPage());
        } catch (ContextErrorException e) {
            send(p, 115, e.getMsg());
            back(p);
        }
    }

    public static void listTo(Player p, int tarPage) {
        // Pages start at 1, so 0 or a negative page is refused with its own message before the
        // action manager is called.
        if (tarPage < 1) {
            send(p, 25);
            return;
        }
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().listTo(get(p), tarPage);
        } catch (NotInMenuException e) {
            send(p, 20);
        } catch (LineNotExistException e) {
            send(p, 30);
        } catch (MenuNotFoundException e) {
            send(p, 10,e.getNamespace(), e.getPath());
        } catch (PageExceedException e) {
            send(p, 15,e.getMaxPage());
        } catch (ContextErrorException e) {
            send(p, 115,e.getMsg());
            back(p);
        }
    }

    /**
     * Passes the input parameter name and the list of values on unchanged. Only the not-in-menu
     * case is reported.
     */
    public static void toggle(Player p, String inputParamName, List<String> values) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().toggle(get(p), inputParamName, values);
        } catch (NotInMenuException e) {
            send(p, 20);
        }
    }

    public static void confirmMenu(Player p, String message, @Nullable String confirmCode, String confirmCmd, @Nullable String cancelCmd) {
        // Shows the shared confirm menu directly, with no menu state check or exception handling.
        // The confirm code and cancel command may be null.
        MenuPlugin.instance.getConfirmMenu().show(p, message, confirmCode, confirmCmd, cancelCmd);
    }

    /**
     * hidden is forwarded unchanged. While MenuApi.isPaused reports true, the click and page
     * listeners ignore the player.
     */
    public static void pause(Player p, boolean hidden) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().pause(get(p), hidden);
        } catch (NotInMenuException e) {
            send(p, 20);
        }
    }

    public static void resume(Player p) {
        try {
            MenuPlugin.instance.getMcMenuManager().getActionManager().resume(get(p));
        } catch (NotInMenuException e) {
            send(p, 20);
        }
    }

    public static void setMode(Player p, McMenuManager.Mode mode) {
        // Choosing the mode already in use only sends a notice and changes nothing.
        if (Objects.equals(mode, MenuApi.getMode(p.getName()))) {
            LangApi.send(p, 1130);
            return;
        }

        MenuPlugin.instance.getMcMenuManager().setMode(p, mode);

        // The confirmation is chosen from the mode read back after the change, not from the
        // argument. An unexpected value throws.
        switch (MenuApi.getMode(p.getName())) {
            case free:
                LangApi.send(p, 1100);
                break;
            case standard:
                LangApi.send(p, 1110);
                break;
            case standard2:
                LangApi.send(p, 1120);
                break;
            default:
                throw new RuntimeException();
        }
    }

    private static User get(Player p) {
        // The action methods fetch their User here with true, while MenuApi.getUserContext passes
        // false.
        return MenuPlugin.instance.getUserService().get(p, true);
    }

    /**
     * Lets each handler send a language message by id with optional format arguments.
     */
    private static void send(CommandSender sender, int id, Object... args) {
        LangApi.send(sender, id, args);
    }
}
