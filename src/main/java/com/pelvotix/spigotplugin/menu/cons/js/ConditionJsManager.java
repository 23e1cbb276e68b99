/*
 * Condition handler registered under the name js that evaluates the condition data as a JavaScript
 * expression and treats the condition as met only when the result is the boolean true.
 */
package com.pelvotix.spigotplugin.menu.cons.js;

import com.pelvotix.spigotplugin.menu.api.RegisterApi;
import com.pelvotix.spigotplugin.menu.model.ConditionHandler;

import java.io.StringWriter;
import java.util.Objects;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ConditionJsManager implements ConditionHandler {
    private static final String NAME = "js";

    private ScriptEngine engine;
    private StringWriter writer;

    public ConditionJsManager() {
        RegisterApi.registerConditionHandler(NAME, this);

        // All conditions share this one engine and its default context, so globals set by one
        // script stay visible to later scripts.
        this.engine = new ScriptEngineManager().getEngineByName("javascript");

        this.writer = new StringWriter();
        // Output that scripts print goes into this buffer instead of standard output.
        this.engine.getContext().setWriter(writer);
    }

    @Override
    public boolean checkCondition(Player player, String data) {
        try {
            Object result = engine.eval(data);
            // Only a Boolean true passes; a script returning 1 or the string "true" yields false.
            return Objects.equals(result, true);
        } catch (ScriptException e) {
            // A script error is printed and logged with the script text, and the condition counts
            // as not met.
            e.printStackTrace();
            Bukkit.getLogger().warning("[JsError]"+data);
            return false;
        }
    }
}
