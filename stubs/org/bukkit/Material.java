// Stand-in for the Bukkit API: the block types SignKick and the stand-in server use.
package org.bukkit;

public enum Material
{
	AIR , STONE , SIGN , SIGN_POST , WALL_SIGN
}
