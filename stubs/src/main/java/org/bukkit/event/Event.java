// Stand-in for the Bukkit Event base class.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
