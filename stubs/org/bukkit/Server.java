// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	final Map< String , World > worlds = new HashMap<>( );
	final CommandSender console = message -> System.out.println( message.replaceAll( "\u00A7" + ChatColor.CODE , "" ) );
	private final PluginManager pluginManager = new PluginManager( );
	
	public PluginManager getPluginManager( ) { return pluginManager; }
	
	/**
	 * Unlike Bukkit, where Server is an interface with no main method, this stub class starts
	 * itself: it builds the plug-in that plugin.yml names and feeds it console lines.
	 */
	public static void main( String[ ] args ) throws Exception
	{
		Map< String , Object > description = new Yaml( ).load( Server.class.getResourceAsStream( "/plugin.yml" ) );
		Map< ?, ? > commands = ( Map< ?, ? > ) description.get( "commands" );
		Server server = new Server( );
		Bukkit.server = server;
		
		File plugins = new File( "plugins" );
		plugins.mkdir( );
		JavaPlugin plugin = ( JavaPlugin ) Class.forName( ( String ) description.get( "main" ) ).getDeclaredConstructor( ).newInstance( );
		plugin.init( server , new File( plugins , ( String ) description.get( "name" ) ) );
		plugin.onEnable( );
		
		BufferedReader input = new BufferedReader( new InputStreamReader( System.in ) );
		for ( String line; ( line = input.readLine( ) ) != null; )
		{
			String[ ] words = line.trim( ).split( " +" );
			if ( words[ 0 ].equals( "place" ) && words.length == 7 )
			{
				World world = server.worlds.computeIfAbsent( words[ 2 ] , World::new );
				Block block = world.getBlockAt( Integer.parseInt( words[ 3 ] ) , Integer.parseInt( words[ 4 ] ) , Integer.parseInt( words[ 5 ] ) );
				block.setType( Material.valueOf( words[ 6 ] ) );
				server.pluginManager.callEvent( new BlockPlaceEvent( block , new Player( words[ 1 ] , world ) ) );
			}
			else if ( commands.containsKey( words[ 0 ] ) )
				plugin.onCommand( server.console , new Command( words[ 0 ] ) , words[ 0 ] , Arrays.copyOfRange( words , 1 , words.length ) );
			else
				System.out.println( "Unknown command: " + words[ 0 ] );
		}
		plugin.onDisable( );
	}
}
