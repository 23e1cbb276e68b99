/*
 * Builds and sends ProtocolLib packets for sidebars, action bars and injected chat across server
 * versions. init must succeed first: it probes the scoreboard packet for the enum type and version
 * string that objective and action-bar packets need, returning false on failure. Sidebar methods
 * return Packet bundles for callers to send; each line is a score entry whose score is its slot
 * index, with a per-index colour suffix.
 */
package com.pelvotix.spigotplugin.menu.hook.protocollib;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.pelvotix.spigotplugin.menu.annotation.Nullable;
import com.pelvotix.spigotplugin.menu.config.ConfigManager;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ProtocolApi {
    /**
     * 行尾颜色代码可用的字符
     */
    private static final String COLORS = "abcdef0123456789";
    private static Class SO_CLS;
    private static Object SO_VALUE;
    private static String VER;
    private static boolean BEFORE_V1_12_R1;
    private static Class ENUM_CLS;
    private static Object ENUM_VALUE;

    /**
     * 初始化
     *
     * @return 是否初始化成功
     */
    public static boolean init() {
        try {
            // 获取版本
            PacketContainer pc = new PacketContainer(PacketType.Play.Server.SCOREBOARD_OBJECTIVE);
            for (Field field : pc.getHandle().getClass().getDeclaredFields()) {
                if (field.getType().isEnum()) {
                    SO_CLS = field.getType();
                    SO_VALUE = SO_CLS.getEnumConstants()[0];
                    // Element 3 of the dot-split canonical name is the versioned package segment,
                    // e.g. net.minecraft.server.v1_12_R1.X gives v1_12_R1.
                    VER = SO_CLS.getCanonicalName().split("\\.")[3];
                    break;
                }
            }
            Preconditions.checkArgument(SO_CLS != null && SO_VALUE != null && VER != null);

            // 版本分支
            String[] args = VER.split("_");
            // For v1_12_R1 the split gives v1, 12, R1; "v1" minus its first character is 1, not
            // above 1, so minor 12 decides and the flag is false, while v1_8_R3 gives 8 < 12 and
            // true.
            if (Integer.parseInt(args[0].substring(1)) > 1) {
                BEFORE_V1_12_R1 = false;
            } else {
                int minor = Integer.parseInt(args[1]);
                BEFORE_V1_12_R1 = minor < 12;
            }

            // 初始化动作条支持
            if (!BEFORE_V1_12_R1) {
                // Newer servers mark chat position with the ChatMessageType enum, so its GAME_INFO
                // constant is found by name; if absent, the check below throws and init returns
                // false.
                ENUM_CLS = ProtocolApi.class.getClassLoader().loadClass("net.minecraft.server." + VER + ".ChatMessageType");
                for (Object o : ENUM_CLS.getEnumConstants()) {
                    if ("GAME_INFO".equalsIgnoreCase(((Enum) o).name())) {
                        ENUM_VALUE = o;
                    }
                }
                Preconditions.checkArgument(ENUM_CLS != null && ENUM_VALUE != null);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Util.log("Unsupppoted server version!");
            return false;
        }
    }

    /**
     * 模拟聊天
     *
     * @param p   玩家
     * @param cmd 内容
     */
    public static void chat(Player p, String cmd) {
        PacketContainer pc = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Client.CHAT);
        pc.getStrings().write(0, cmd);
        try {
            // The packet is fed in as if received from the player, so the server handles cmd as
            // that player's own chat input.
            ProtocolLibrary.getProtocolManager().recieveClientPacket(p, pc);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示动作条
     *
     * @param p       玩家
     * @param message 内容
     */
    public static void sendActionBar(Player p, String message) {
        PacketContainer pc = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.CHAT);
        pc.getChatComponents().write(0, WrappedChatComponent.fromText(message));
        // Older servers take the chat position as a byte field, newer ones as the enum constant
        // found by init, so this depends on init having run.
        if (BEFORE_V1_12_R1) {
            pc.getBytes().write(0, (byte) 2);
        } else {
            pc.getSpecificModifier(ENUM_CLS).write(0, ENUM_VALUE);
        }
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(p, pc);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建侧边栏
     *
     * @param name 玩家名称
     * @return 数据包
     */
    public static Packet getCreateSidePacket(String name) {
        List<PacketContainer> result = new ArrayList<>();
        PacketContainer pc;

        // 创建一个数字记分板
        pc = new PacketContainer(PacketType.Play.Server.SCOREBOARD_OBJECTIVE);
        // The objective is named after the player, giving each player a separate one; its display
        // text starts empty and is set later by the title packet.
        pc.getIntegers().write(0, 0);
        pc.getStrings().write(0, name);
        pc.getStrings().write(1, "");
        pc.getSpecificModifier(SO_CLS).write(0, SO_VALUE);
        result.add(pc);

        // 在侧边栏显示这个记分板
        pc = new PacketContainer(PacketType.Play.Server.SCOREBOARD_DISPLAY_OBJECTIVE);
        pc.getIntegers().write(0, 1);
        pc.getStrings().write(0, name);
        result.add(pc);

        return new Packet(result);
    }

    /**
     * 更新侧边栏标题
     *
     * @param name   玩家名称
     * @param show   显示文字
     * @param hasItem 是否有物品
     * @return 数据包
     */
    public static Packet getUpdateSideTitlePacket(String name, @Nullable String show, boolean hasItem) {
        // hasTitle is decided before truncation, so a non-empty title still counts even when a
        // length limit of zero cuts it to empty.
        boolean hasTitle = !Strings.isNullOrEmpty(show);
        if (show == null) {
            show = "";
        } else {
            show = show.substring(0, Math.min(ConfigManager.config.getMaxTitleLength(), show.length()));
        }
        List<PacketContainer> result = new ArrayList<>();
        PacketContainer pc;

        // 更新标题
        pc = new PacketContainer(PacketType.Play.Server.SCOREBOARD_OBJECTIVE);
        pc.getIntegers().write(0, 2);
        pc.getStrings().write(0, name);
        pc.getStrings().write(1, show);
        pc.getSpecificModifier(SO_CLS).write(0, SO_VALUE);
        result.add(pc);

        // A blank entry at slot 0 is added when there is a title but no lines, and removed
        // otherwise; the two conditions are complements, so exactly one of them adds a packet.
        if (hasTitle && !hasItem) {
            // 标题不为空 且 无物品 -> 添加一个空白栏位
            result.add(getUpdateSideItemPacketContainer(name, 0, null));
        }
        if (!hasTitle || hasItem) {
            // 标题为空 或 有物品 -> 移除空白栏位
            result.add(getRemoveSideItemPacketContainer(name, 0, null));
        }

        return new Packet(result);
    }

    /**
     * 更新侧边栏物品
     *
     * @param name  玩家名称
     * @param index 行号(从0开始,使用行号将会使其从上到下分别为从index大的排到小的)
     * @param item  内容
     * @return 数据包
     */
    public static Packet getUpdateSideItemPacket(String name, int index, @Nullable String item) {
        // Slot must lie in 0..maxLines-1, e.g. 0..14 for 15 lines, or IllegalArgumentException is
        // thrown before any packet is built.
        Preconditions.checkArgument(index >= 0 && index <= ConfigManager.config.getMaxLines() - 1);
        return new Packet(getUpdateSideItemPacketContainer(name, index, item));
    }

    /**
     * 移除侧边栏物品
     *
     * @param name  玩家名称
     * @param index 行号(从0开始,使用行号将会使其从上到下分别为从index大的排到小的)
     * @param item  内容
     * @return 数据包
     */
    public static Packet getRemoveSideItemPacket(String name, int index, @Nullable String item) {
        Preconditions.checkArgument(index >= 0 && index <= ConfigManager.config.getMaxLines() - 1);
        return new Packet(getRemoveSideItemPacketContainer(name, index, item));
    }

    /**
     * 去除侧边栏
     *
     * @param name 玩家名
     * @return 数据包
     */
    public static Packet getRemoveSidePacket(String name) {
        PacketContainer pc = new PacketContainer(PacketType.Play.Server.SCOREBOARD_OBJECTIVE);
        pc.getIntegers().write(0, 1);
        pc.getStrings().write(0, name);
        return new Packet(pc);
    }

    /**
     * 获取行尾的颜色代码
     *
     * @param index 行号
     * @return 颜色代码
     */
    private static String getEnd(int index) {
        // Wraps over the 16 characters, e.g. slot 17 gives 17 % 16 = 1 and suffix §b; slots 0..15
        // get distinct suffixes, so equal texts on different lines stay separate entries.
        index %= COLORS.length(); // 防止越界
        char c = COLORS.charAt(index);
        return "§" + c; //颜色代码
    }

    private static String fixSideBarItem(@Nullable String from, int index) {
        if (from == null) {
            from = "";
        }

        // 截短
        int maxLength = ConfigManager.config.getMaxLineLength() - 2; // 减去行尾颜色代码占用的两个字符
        if (maxLength > 0 && !from.isEmpty()) {
            from = from.substring(0, Math.min(maxLength, from.length()));
        } else {
            // 截短为空
            from = "";
        }

        // 拼上一个颜色在结尾处
        from = from + getEnd(index);

        return from;
    }

    private static PacketContainer getUpdateSideItemPacketContainer(String name, int index, @Nullable String item) {
        // Entry name goes in string 0, objective name in string 1, and the slot index doubles as
        // the score, so higher slots rank higher.
        PacketContainer pc = new PacketContainer(PacketType.Play.Server.SCOREBOARD_SCORE);
        pc.getScoreboardActions().write(0, EnumWrappers.ScoreboardAction.CHANGE);
        pc.getStrings().write(1, name);
        pc.getStrings().write(0, fixSideBarItem(item, index));
        pc.getIntegers().write(0, index);
        return pc;
    }

    private static PacketContainer getRemoveSideItemPacketContainer(String name, int index, @Nullable String item) {
        // Built like the update container but with REMOVE; the entry name must match the one sent
        // earlier, so callers pass the old text and the same index.
        PacketContainer pc = new PacketContainer(PacketType.Play.Server.SCOREBOARD_SCORE);
        pc.getScoreboardActions().write(0, EnumWrappers.ScoreboardAction.REMOVE);
        pc.getStrings().write(1, name);
        pc.getStrings().write(0, fixSideBarItem(item, index));
        pc.getIntegers().write(0, index);
        return pc;
    }
}
