// Stand-in for the Bukkit API: a player has placed a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent
{
	private final Block placed;
	private final Player player;
	
	public BlockPlaceEvent( Block placed , Player player )
	{
		this.placed = placed;
		this.player = player;
	}
	
	public Block getBlockPlaced( ) { return placed; }
	public Player getPlayer( ) { return player; }
	// No other plug-in runs on the stand-in server, so nothing cancels a placement.
	public boolean isCancelled( ) { return false; }
}
