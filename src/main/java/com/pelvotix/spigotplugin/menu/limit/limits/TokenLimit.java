/*
 * Rate-limits queued items with a token bucket. A repeating server task adds one token every
 * interval ticks. Each added item runs right away if a token is free, waits in the queue while
 * there is room, or is dropped when the queue is full. Every time an item is added, and every time
 * a token is recovered, at most one queued item runs.
 */
package com.pelvotix.spigotplugin.menu.limit.limits;

import com.google.common.base.Preconditions;
import com.pelvotix.spigotplugin.menu.MenuPlugin;
import com.pelvotix.spigotplugin.menu.limit.Item;
import com.pelvotix.spigotplugin.menu.limit.Limit;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;

public class TokenLimit implements Limit<TokenLimit.TokenFullDropReason> {
    public static class TokenFullDropReason implements Item.DropReason {
    }

    public static final TokenFullDropReason TOKEN_FULL_DROP_REASON = new TokenFullDropReason();

    /**
     * Scheduler task id of the recovery task, kept so that disable can cancel it.
     */
    private int task;
    private int interval;
    private int maxToken;//-1表示无限
    private int maxItem;//-1表示无限
    /**
     * Tokens currently free; -1 means items never wait for a token.
     */
    private int token;
    private Queue<Item<TokenFullDropReason>> items = new LinkedBlockingQueue<>();

    /**
     * The preconditions throw IllegalArgumentException for an interval below 1, for counts below
     * -1, or for a maxItem of 0. The starting token count is not capped by maxToken.
     */
    public TokenLimit(int interval, int token, int maxToken, int maxItem) {
        Preconditions.checkArgument(interval >= 1);
        Preconditions.checkArgument(token >= -1);
        Preconditions.checkArgument(maxToken >= -1);
        Preconditions.checkArgument(maxItem >= 1 || maxItem == -1);
        this.interval = interval;
        this.token = token;
        this.maxToken = maxToken;
        this.maxItem = maxItem;
        // The task runs on the main server thread, first after interval ticks and then every
        // interval ticks, so recover and checkUse run between ticks.
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(MenuPlugin.instance, this::recover, interval, interval);
    }

    @Override
    public void addItem(Item<TokenFullDropReason> item) {
        // The size test runs before the item is queued, so with maxItem 2 a third waiting item is
        // dropped with the shared reason instance.
        if (maxItem == -1 || items.size() < maxItem) {
            items.offer(item);
            checkUse();
        } else {
            item.drop(TOKEN_FULL_DROP_REASON);
        }
    }

    /**
     * Only stops recovery. Items still in the queue are neither run nor dropped.
     */
    public void disable() {
        Bukkit.getScheduler().cancelTask(task);
    }

    /**
     * Runs at most one item per call, in FIFO order. When tokens run out, items stay queued until
     * recover frees a token.
     */
    private void checkUse() {
        if (!items.isEmpty()) {
            if (token == -1 || token > 0) {
                if (token != -1) {
                    token--;
                }
                items.poll().execute();
            }
        }
    }

    private void recover() {
        // Recovery stops at maxToken. An unlimited bucket (-1) is never changed. A count that
        // started above maxToken is left as it is.
        if (token != -1 && (maxToken == -1 || token < maxToken)) {
            token++;
        }
        checkUse();
    }

    /**
     * Parses "interval token/maxToken [maxItem]". For example, "20 3/5 10" gives interval 20, 3
     * tokens, at most 5 tokens and 10 queued items. "20 3/5" sets the queue size to maxToken, 5.
     * "20 0/0" therefore asks for a queue size of 0, which the constructor rejects. A missing part
     * or a non-number throws an exception.
     */
    public static TokenLimit load(String value) {
        String[] args = value.split(" ", 3);
        String[] tokens = args[1].split("/");
        int interval = Integer.parseInt(args[0]);
        int token = Integer.parseInt(tokens[0]);
        int maxToken = Integer.parseInt(tokens[1]);
        int maxItem = args.length == 3 ? Integer.parseInt(args[2]) : maxToken;
        return new TokenLimit(interval, token, maxToken, maxItem);
    }
}
