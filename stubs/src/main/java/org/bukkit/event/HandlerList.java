// Stand-in for the Bukkit HandlerList: events keep one; the stand-in PluginManager dispatches by type instead.
package org.bukkit.event;

public class HandlerList {
}
