// Stand-in for the Bukkit API: the static door to the running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit
{
	static Server server;
	
	public static World getWorld( String name ) { return server.worlds.get( name ); }
	
	public static CommandSender getConsoleSender( ) { return server.console; }
}
