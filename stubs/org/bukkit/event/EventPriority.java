// Stand-in for the Bukkit API: with a single listener, the order is not acted on.
package org.bukkit.event;

public enum EventPriority
{
	NORMAL , MONITOR
}
