/*
 * Reads the plugin's main settings from a configuration section into one object through the static
 * load method, which checks numeric limits with Preconditions and builds per-style lookup maps.
 * Loading stops with an exception at the first value out of range, so a bad file yields no Config
 * at all. The text, input, button and sub style sections are keyed by style name, with the '@'
 * section stored under the empty key, and mapPipes holds named maps whose keys are lower-cased.
 * Instances only expose getters, which return the maps as built.
 */
package com.pelvotix.spigotplugin.menu.config;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;

public class Config {
    /**
     * Name of the section holding the default style; load stores that section under the empty key
     * instead.
     */
    private static final String DEFAULT_STYLE = "@";

    /**
     * Maps each menu name to its zero-based position in the indexMenuOrder list.
     */
    private Map<String, Integer> indexMenuOrder;
    private boolean autoGuideEnable;
    private boolean autoTipEnable;
    private long autoTipDelayOnJoin;
    private long autoTipIntervalOnGuide;
    private int maxMenus;
    private String titleOnePage;
    private String titleMultiPage;
    private LineConfig lineConfig;
    private String pageSpeedLimit;
    private Map<String, TextConfig> texts;
    private Map<String, InputConfig> inputs;
    private Map<String, ButtonConfig> buttons;
    private Map<String, SubConfig> subs;
    private Map<String, Map<String, String>> mapPipes;
    private int maxTitleLength;
    private int maxLineLength;
    private int maxLines;
    private int tipLinePosition;
    private boolean stats;

    /**
     * Stores values exactly as given without checks; only load applies the range rules.
     */
    public Config(Map<String, Integer> indexMenuOrder, boolean autoGuideEnable, boolean autoTipEnable, long autoTipDelayOnJoin, long autoTipIntervalOnGuide, int maxMenus, String titleOnePage, String titleMultiPage, LineConfig lineConfig, String pageSpeedLimit, Map<String, TextConfig> texts, Map<String, InputConfig> inputs, Map<String, ButtonConfig> buttons, Map<String, SubConfig> subs, Map<String, Map<String, String>> mapPipes, int maxTitleLength, int maxLineLength, int maxLines, int tipLinePosition, boolean stats) {
        this.indexMenuOrder = indexMenuOrder;
        this.autoGuideEnable = autoGuideEnable;
        this.autoTipEnable = autoTipEnable;
        this.autoTipDelayOnJoin = autoTipDelayOnJoin;
        this.autoTipIntervalOnGuide = autoTipIntervalOnGuide;
        this.maxMenus = maxMenus;
        this.titleOnePage = titleOnePage;
        this.titleMultiPage = titleMultiPage;
        this.lineConfig = lineConfig;
        this.pageSpeedLimit = pageSpeedLimit;
        this.texts = texts;
        this.inputs = inputs;
        this.buttons = buttons;
        this.subs = subs;
        this.mapPipes = mapPipes;
        this.maxTitleLength = maxTitleLength;
        this.maxLineLength = maxLineLength;
        this.maxLines = maxLines;
        this.tipLinePosition = tipLinePosition;
        this.stats = stats;
    }

    /**
     * The texts, inputs, buttons, subs and mapPipes sections must be present, because
     * getConfigurationSection returns null for a missing path and each loop calls getKeys on its
     * result.
     */
    public static Config load(ConfigurationSection config) throws Exception {
        Map<String, Integer> indexMenuOrder = new HashMap<>();
        int order = 0;
        // Positions follow list order; a name listed twice keeps its later position, e.g. [a, b,
        // a] gives {a=2, b=1}.
        for (String s : config.getStringList("indexMenuOrder")) {
            indexMenuOrder.put(s, order++);
        }

        // Missing keys read as false or 0, so the checks below decide whether absence is allowed:
        // the two delays accept 0, while maxMenus and the length limits reject it.
        boolean autoGuideEnable = config.getBoolean("autoGuideEnable");
        boolean autoTipEnable = config.getBoolean("autoTip.enable");
        long autoTipDelayOnJoin = config.getLong("autoTip.delayOnJoin");
        // Each failed check throws IllegalArgumentException with its message, so settings after it
        // are never read.
        Preconditions.checkArgument(autoTipDelayOnJoin >= 0, "autoTip.delayOnJoin must >= 0");
        long autoTipIntervalOnGuide = config.getLong("autoTip.intervalOnGuide");
        Preconditions.checkArgument(autoTipIntervalOnGuide >= 0, "autoTip.intervalOnGuide must >= 0");
        int maxMenus = config.getInt("maxMenus");
        Preconditions.checkArgument(maxMenus >= 1, "maxMenus must >= 1");
        // Titles pass through Util.convert once here, so callers of the getters receive the
        // converted form.
        String titleOnePage = Util.convert(config.getString("title.onePage"));
        String titleMultiPage = Util.convert(config.getString("title.multiPage"));
        LineConfig lineConfig = LineConfig.load(config.getConfigurationSection("line"));
        // Kept as raw text; it is neither converted nor parsed here.
        String pageSpeedLimit = config.getString("pageSpeedLimit");

        Map<String, TextConfig> texts = new HashMap<>();
        ConfigurationSection textsConfig = config.getConfigurationSection("texts");
        for (String style : textsConfig.getKeys(false)) {
            TextConfig textConfig = TextConfig.load(textsConfig.getConfigurationSection(style));
            // Example: sections '@' and 'red' become map keys '' and 'red'; the same mapping is
            // used for inputs, buttons and subs below.
            texts.put(Objects.equals(style, DEFAULT_STYLE) ? "" : style, textConfig);
        }
        Map<String, InputConfig> inputs = new HashMap<>();
        ConfigurationSection inputsConfig = config.getConfigurationSection("inputs");
        for (String style : inputsConfig.getKeys(false)) {
            InputConfig inputConfig = InputConfig.load(inputsConfig.getConfigurationSection(style));
            inputs.put(Objects.equals(style, DEFAULT_STYLE) ? "" : style, inputConfig);
        }
        Map<String, ButtonConfig> buttons = new HashMap<>();
        ConfigurationSection buttonsConfig = config.getConfigurationSection("buttons");
        for (String style : buttonsConfig.getKeys(false)) {
            ButtonConfig buttonConfig = ButtonConfig.load(buttonsConfig.getConfigurationSection(style));
            buttons.put(Objects.equals(style, DEFAULT_STYLE) ? "" : style, buttonConfig);
        }
        Map<String, SubConfig> subs = new HashMap<>();
        ConfigurationSection subsConfig = config.getConfigurationSection("subs");
        for (String style : subsConfig.getKeys(false)) {
            SubConfig subConfig = SubConfig.load(subsConfig.getConfigurationSection(style));
            subs.put(Objects.equals(style, DEFAULT_STYLE) ? "" : style, subConfig);
        }
        Map<String, Map<String, String>> mapPipes = new HashMap<>();
        ConfigurationSection pipesConfig = config.getConfigurationSection("mapPipes");
        for (String name : pipesConfig.getKeys(false)) {
            Map<String, String> mapPipe = new HashMap<>();
            pipesConfig.getStringList(name).forEach(s -> {
                // Splits at the first space only: 'ok Yes please' gives key 'ok' and text 'Yes
                // please'. Keys are lower-cased, so 'OK' and 'ok' lines in one pipe collide and
                // the later one wins.
                String[] ss = s.split(" ", 2);
                // A line without a space has no text part, so its key maps to empty text.
                mapPipe.put(ss[0].toLowerCase(), Util.convert(ss.length > 1 ? ss[1] : ""));
            });
            // Pipe names keep their case as written; only the keys inside each pipe are
            // lower-cased.
            mapPipes.put(name, mapPipe);
        }

        int maxTitleLength = config.getInt("maxTitleLength");
        Preconditions.checkArgument(maxTitleLength >= 1, "maxTitleLength must >= 1");
        int maxLineLength = config.getInt("maxLineLength");
        Preconditions.checkArgument(maxLineLength >= 1, "maxLineLength must >= 1");
        int maxLines = config.getInt("maxLines");
        Preconditions.checkArgument(maxLines >= 1, "maxLines must >= 1");
        // With the check above, maxLines must be between 1 and 16 inclusive.
        Preconditions.checkArgument(maxLines <= 16, "maxLines must <= 16");
        int tipLinePosition = config.getInt("tipLinePosition");
        Preconditions.checkArgument(tipLinePosition >= 1 && tipLinePosition <= 2, "tipLinePosition must be in 1,2");
        boolean stats = config.getBoolean("stats");

        return new Config(indexMenuOrder, autoGuideEnable, autoTipEnable, autoTipDelayOnJoin, autoTipIntervalOnGuide, maxMenus, titleOnePage, titleMultiPage, lineConfig, pageSpeedLimit, texts, inputs, buttons, subs, mapPipes, maxTitleLength, maxLineLength, maxLines, tipLinePosition, stats);
    }

    //getter

    public Map<String, Integer> getIndexMenuOrder() {
        return indexMenuOrder;
    }

    public boolean isAutoGuideEnable() {
        return autoGuideEnable;
    }

    public boolean isAutoTipEnable() {
        return autoTipEnable;
    }

    public long getAutoTipDelayOnJoin() {
        return autoTipDelayOnJoin;
    }

    public long getAutoTipIntervalOnGuide() {
        return autoTipIntervalOnGuide;
    }

    public String getTitleOnePage() {
        return titleOnePage;
    }

    public String getTitleMultiPage() {
        return titleMultiPage;
    }

    public int getMaxMenus() {
        return maxMenus;
    }

    public LineConfig getLineConfig() {
        return lineConfig;
    }

    public String getPageSpeedLimit() {
        return pageSpeedLimit;
    }

    /**
     * Returns the live map built by load; callers that change it change this Config.
     */
    public Map<String, TextConfig> getTexts() {
        return texts;
    }

    public Map<String, InputConfig> getInputs() {
        return inputs;
    }

    public Map<String, ButtonConfig> getButtons() {
        return buttons;
    }

    public Map<String, SubConfig> getSubs() {
        return subs;
    }

    public Map<String, Map<String, String>> getMapPipes() {
        return mapPipes;
    }

    public int getMaxTitleLength() {
        return maxTitleLength;
    }

    public int getMaxLineLength() {
        return maxLineLength;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getTipLinePosition() {
        return tipLinePosition;
    }

    public boolean isStats() {
        return stats;
    }
}
