// Stand-in for Vault's Permission service: permission nodes kept per player name.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class Permission {
    private final Map<String, Set<String>> nodes = new HashMap<>();

    public boolean has(Player player, String node) {
        // Only nodes added through playerAdd count, kept by player name; Vault's has asks the
        // player's own permissions.
        return nodes.getOrDefault(player.getName(), Set.of()).contains(node);
    }

    public boolean playerAdd(Player player, String node) {
        return nodes.computeIfAbsent(player.getName(), k -> new HashSet<>()).add(node);
    }
}
