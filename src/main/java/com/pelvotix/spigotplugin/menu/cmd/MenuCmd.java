/*
 * Handles the /menu command by turning its arguments into ActionApi calls for the sending player.
 * With no arguments a player opens the guide index when auto guide is enabled and their guide is
 * still open, and otherwise the main menu. 'reload' is the one sub-command a non-player may run;
 * every other sub-command needs a player and is matched, lower-cased, in a switch. A malformed
 * argument list throws CmdFormatException, which the outer catch turns into one format-error
 * message, and an unknown sub-command name matches no case and does nothing.
 */
package com.pelvotix.spigotplugin.menu.cmd;

import com.google.common.collect.Lists;
import com.pelvotix.spigotplugin.menu.McMenuManager;
import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.api.ActionApi;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.exception.CmdFormatException;
import com.pelvotix.spigotplugin.menu.hook.vault.VaultHook;
import com.pelvotix.spigotplugin.menu.lang.LangApi;
import com.pelvotix.spigotplugin.menu.menus.guide.GuideMenu;
import com.pelvotix.spigotplugin.menu.util.NoSpaceFormatUtil;
import com.pelvotix.spigotplugin.menu.util.StringUtil;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /menu
 */
public class MenuCmd implements CommandExecutor {
    /**
     * Must name a command declared for this plugin; otherwise getCommand returns null and the
     * constructor fails.
     */
    private static final String CMD = "menu";
    /**
     * Checked through VaultHook only when a player reloads; console senders skip the check.
     */
    private static final String PER_ADMIN = "per.menu.admin";
    /**
     * Used as both the namespace and the node path when opening the main menu.
     */
    private static final String PATH_MAIN = "main";

    /**
     * Registers itself as the /menu executor, so constructing one instance is all the wiring
     * needed.
     */
    public MenuCmd() {
        MenuPlugin.instance.getCommand(CMD).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        onCmd(sender, args);
        // Always true, so the server never prints the command's usage text; errors are reported
        // through language messages instead.
        return true;
    }

    private void onCmd(CommandSender sender, String[] args) {
        try {
            // Stays null for console and other non-player senders, which is what the checks below
            // test.
            Player p = null;
            if (sender instanceof Player) {
                p = (Player) sender;
            }
            if (args.length == 0) {
                if (p == null) {
                    send(sender, 1000);
                    return;
                }

                if (ConfigManager.config.isAutoGuideEnable() && MenuPlugin.instance.getGuideMenu().isGuideOpen(p)) {//开了引导页，打开引导页
                    ActionApi.join(p, GuideMenu.NAMESPACE, GuideMenu.INDEX_MENU_PATH, new HashMap<>());
                } else {
                    //正常打开index
                    ActionApi.join(p, PATH_MAIN, PATH_MAIN, new HashMap<>());
                }

                return;
            }
            String func = args[0].toLowerCase();

            // Handled before the player check so the console can reload; a player lacking the
            // permission returns here with no reload and no further message from this method.
            if ("reload".equals(func)) {
                if (p != null) {
                    if (!VaultHook.check(p, PER_ADMIN)) {
                        return;
                    }
                }
                // A failed reload is printed and reported as message 1020 instead of being thrown,
                // and ConfigManager.config keeps its previous value.
                try {
                    MenuPlugin.instance.getConfigManager().reload();
                    send(sender, 1010);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(sender, 1020);
                }
                return;
            }

            if (p == null) {
                send(sender, 1000);
                return;
            }

            // closeguide reads the guide state again after closing, so the reply reflects whether
            // the close took effect rather than assuming it did.
            if ("closeguide".equals(func)) {
                if (!ConfigManager.config.isAutoGuideEnable()) {
                    send(sender, 1070);
                    return;
                }

                if (!MenuPlugin.instance.getGuideMenu().isGuideOpen(p)) {
                    send(sender, 1040);
                } else {
                    MenuPlugin.instance.getGuideMenu().closeGuide(p);
                    if (!MenuPlugin.instance.getGuideMenu().isGuideOpen(p)) {
                        send(sender, 1050);
                    } else {
                        send(sender, 1060);
                    }
                }
                return;
            }

            switch (func) {
                case "join":
                    //join real_path jump_nodename cmd_param
                    {
                        // Requires a path and a node; each further argument must be name=value.
                        // Example: 'join shop main page=2 note%=x' gives {page=2, note=x decoded
                        // by NoSpaceFormatUtil}, since a trailing % on a name is dropped and turns
                        // on decoding.
                        if (args.length < 3) {
                            throw new CmdFormatException();
                        }
                        Map<String, String> cmdParams = new HashMap<>();
                        for (int i = 3; i < args.length; i++) {
                            // Limit 2 keeps later '=' signs in the value, so 'a=b=c' gives name
                            // 'a' and value 'b=c'; no '=' or an empty name is a format error.
                            String[] ss = args[i].split("=", 2);
                            if (ss.length < 2 || ss[0].isEmpty()) {
                                throw new CmdFormatException();
                            }
                            String paramName = ss[0];
                            String paramValue = ss[1];
                            if (paramName.endsWith("%")) {
                                paramName = paramName.substring(0, paramName.length() - 1);
                                paramValue = NoSpaceFormatUtil.decode(paramValue);
                            }
                            // A repeated name overwrites its earlier value.
                            cmdParams.put(paramName, paramValue);
                        }
                        ActionApi.join(p, args[1], args[2], cmdParams);
                    }
                    break;
                case "up": {
                    // No second argument means false; Boolean.parseBoolean gives true only for
                    // 'true' in any letter case.
                    boolean shift = args.length >= 2 && Boolean.parseBoolean(args[1]);
                    ActionApi.up(p, shift);
                }
                break;
                case "down": {
                    boolean shift = args.length >= 2 && Boolean.parseBoolean(args[1]);
                    ActionApi.down(p, shift);
                }
                break;
                case "to": {
                    if (args.length < 2) {
                        throw new CmdFormatException();
                    }
                    // Only the number's format is checked here; its range is left to ActionApi.
                    int no = parseInt(args[1]);
                    ActionApi.to(p, no);
                }
                break;
                case "input": {
                    // Every argument after 'input' is rejoined with single spaces into one
                    // message.
                    String msg = StringUtil.combine(args, " ", 1, args.length);
                    ActionApi.input(p, msg);
                }
                break;
                case "ok":
                    ActionApi.ok(p);
                    break;
                case "back":
                    ActionApi.back(p);
                    break;
                case "exit":
                    ActionApi.exit(p);
                    break;
                case "listfirst":
                    ActionApi.listFirst(p);
                    break;
                case "listlast":
                    ActionApi.listLast(p);
                    break;
                case "listpre":
                    ActionApi.listPre(p);
                    break;
                case "listnext":
                    ActionApi.listNext(p);
                    break;
                case "listto": {
                    if (args.length < 2) {
                        throw new CmdFormatException();
                    }
                    int tarPage = parseInt(args[1]);
                    ActionApi.listTo(p, tarPage);
                }
                break;
                case "toggle": {
                    if (args.length < 4) {
                        throw new CmdFormatException();
                    }
                    String inputParamName = args[1];
                    String separator = args[2];
                    String valuesStr = StringUtil.combine(args, " ", 3, args.length);
                    // The separator is quoted so a regex character such as '|', a letter or a
                    // longer separator splits literally.
                    // Example: "toggle mode | a|b c" gives values ["a", "b c"].
                    List<String> values = Lists.newArrayList(valuesStr.split(Pattern.quote(separator)));
                    // Splitting drops trailing empty strings, so text made only of separators
                    // yields no values: 'toggle mode | |' gives valuesStr '|' and an empty list.
                    if (values.size() < 1) {
                        throw new CmdFormatException();
                    }
                    ActionApi.toggle(p, inputParamName, values);
                }
                break;
                case "confirmmenu": {
                    if (args.length != 3 && args.length != 4) {
                        throw new CmdFormatException();
                    }
                    // Message, confirm command and optional cancel command are each decoded with
                    // NoSpaceFormatUtil, and the message also goes through Util.convert; a null
                    // confirm code is passed here, where confirmcodemenu passes one.
                    String message = Util.convert(NoSpaceFormatUtil.decode(args[1]));
                    String confirmCmd = NoSpaceFormatUtil.decode(args[2]);
                    String cancelCmd = args.length == 4 ? NoSpaceFormatUtil.decode(args[3]) : null;
                    ActionApi.confirmMenu(p, message, null, confirmCmd, cancelCmd);
                }
                break;
                case "confirmcodemenu": {
                    if (args.length != 4 && args.length != 5) {
                        throw new CmdFormatException();
                    }
                    String message = Util.convert(NoSpaceFormatUtil.decode(args[1]));
                    // The confirm code is used as typed, without decoding.
                    String confirmCode = args[2];
                    String confirmCmd = NoSpaceFormatUtil.decode(args[3]);
                    String cancelCmd = args.length == 5 ? NoSpaceFormatUtil.decode(args[4]) : null;
                    ActionApi.confirmMenu(p, message, confirmCode, confirmCmd, cancelCmd);
                }
                break;
                case "pause": {
                    if (args.length != 1 && args.length != 2) {
                        throw new CmdFormatException();
                    }
                    // Only an explicit 'true' hides the pause; a missing second argument means not
                    // hidden.
                    boolean hidden = args.length == 2 && Boolean.parseBoolean(args[1]);
                    ActionApi.pause(p, hidden);
                }
                break;
                case "resume": {
                    if (args.length != 1) {
                        throw new CmdFormatException();
                    }
                    ActionApi.resume(p);
                }
                break;
                case "mode": {
                    if (args.length != 2) {
                        throw new CmdFormatException();
                    }
                    McMenuManager.Mode mode;
                    try {
                        // valueOf matches constant names exactly and case-sensitively, although
                        // func was lower-cased, so the mode must be typed as declared in
                        // McMenuManager.Mode; any other text is a format error.
                        mode = McMenuManager.Mode.valueOf(args[1]);
                    } catch (IllegalArgumentException e) {
                        throw new CmdFormatException();
                    }
                    ActionApi.setMode(p, mode);
                }
                break;
            }
        } catch (CmdFormatException e) {
            // One message covers format errors from every sub-command.
            send(sender, 1030);
        }
    }

    private void send(CommandSender sender, int id, Object... args) {
        LangApi.send(sender, id, args);
    }

    /**
     * Text that is not a whole number is a format error.
     */
    private int parseInt(String s) throws CmdFormatException {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new CmdFormatException();
        }
    }
}
