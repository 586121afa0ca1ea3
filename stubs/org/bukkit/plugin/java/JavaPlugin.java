// Stand-in for the Bukkit API: the base of a plug-in, given its server and data folder on load.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin
{
	private Server server;
	private File dataFolder;
	
	public final void init( Server server , File dataFolder )
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}
	
	public Server getServer( ) { return server; }
	public File getDataFolder( ) { return dataFolder; }
	
	public void onEnable( ) { }
	public void onDisable( ) { }
	
	public boolean onCommand( CommandSender sender , Command cmd , String label , String[ ] args ) { return false; }
}
