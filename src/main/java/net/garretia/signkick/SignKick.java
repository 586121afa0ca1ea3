/*
 * Records where players place signs and lets command senders page through that record or remove
 * the logged signs. The block-place handler appends one space-separated line per placed sign to
 * log.txt in the plugin data folder. readLog parses the whole file again on each command and
 * numbers the entries so the newest is 1. The /signs command uses those numbers both for paging
 * and for rollback, which sets blocks that are still signs back to air. Console and player
 * messages both pass through reply, which adds a prefix and colour codes.
 */
package net.garretia.signkick;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SignKick extends JavaPlugin implements Listener
{
	/**
	 * Passes this instance as both listener and owning plugin, so onBlockPlaced receives events
	 * while the plugin is enabled.
	 */
	public void onEnable()
	{
		// Register event handlers
		this.getServer( )
			.getPluginManager( )
			.registerEvents( this , this );
		
		println( "SignKick enabled." );
	}
	
	public void onDisable()
	{
		println( "SignKick disabled." );
	}
	
	/**
	 * Accepts /signs <page> or /signs rollback <world> <count>. Any other shape, including a
	 * single non-numeric argument, falls through to the invalid-syntax reply and still returns
	 * true, so Bukkit prints no usage text.
	 */
	public boolean onCommand( CommandSender sender , Command cmd , String label , String[] args )
	{
		if ( cmd.getName( ).equalsIgnoreCase( "signs" ) )
			if ( args.length == 1 )
			{
				if ( isIntegral( args[ 0 ] ) )
				{
					int page = Integer.valueOf( args[ 0 ] );
					int length = 5; // Page length
					// Pages start at 0 and cover start to end minus 1: page 0 shows entries 1 to
					// 5, and page 2 shows 11 to 15.
					int start = ( page * length ) + 1;
					int end = start + length;
					// Because the log is reread on each call, numbers shift as new signs are
					// placed.
					HashMap< Integer , SignPlace > sps = readLog( );
					
					try
					{
						for ( int i = start; i < end; i++ )
							if ( i > sps.size( ) )
								reply( sender , "&4Reached end of record." );
							else
							{
								SignPlace sp = sps.get( i );
								reply( sender , "&b#" + i + " " + sp.timestamp + " " + sp.username + " " + sp.worldName + " " + sp.x + ", " + sp.y + ", " + sp.z );
							}
						return true;
					}
					catch ( Exception ex ) { reply( sender , "&4An error has occured." ); }
					return true;
				}
			}
			else if ( args.length == 3 )
			{
				if ( args[ 0 ].equalsIgnoreCase( "rollback" ) )
				{
					// The world argument must not parse as an integer and the count must, as in
					// "rollback world 3".
					if ( !isIntegral( args[ 1 ] ) && isIntegral( args[ 2 ] ) )
					{
						reply( sender , "&bStarting rollback!" );
						HashMap< Integer , SignPlace > sps = readLog( );
						int undo = Integer.valueOf( args[ 2 ] );
						
						// Walks from the count-th newest entry toward the newest: a count of 3
						// visits 3, 2, then 1. Entries in other worlds are skipped without a
						// message.
						for ( int i = undo; i > 0; i-- )
							try
							{
								// A count larger than the record gives null here, and the
								// exception is reported once for each missing index.
								SignPlace sp = sps.get( i );
								if ( sp.worldName.equalsIgnoreCase( args[ 1 ] ) )
								{
									World world = Bukkit.getWorld( sp.worldName );
									if ( world == null ) { reply( sender , "&4World " + sp.worldName + " is not loaded." ); continue; }
									Block subject = world.getBlockAt( sp.x , sp.y , sp.z );
									// The spot may have changed after logging, so only blocks that
									// are still signs are cleared.
									boolean isSign = subject.getType( ) == Material.SIGN || subject.getType( ) == Material.SIGN_POST || subject.getType( ) == Material.WALL_SIGN;
									
									if ( isSign )
									{
										reply( sender , "&bBreaking sign: " + sp.worldName + " " + sp.x + ", " + sp.y + ", " + sp.z );
										subject.setType( Material.AIR );
									}
									else
										reply( sender , "&4" + sp.worldName + " " + sp.x + ", " + sp.y + ", " + sp.z + " is no longer a sign." );
								}
							}
							catch ( Exception ex ) { reply( sender , "&4Reached end of record." ); }
						return true;
					}
				}
			}
		reply( sender , "&4Invalid syntax." );
		return true;
	}
	
	/**
	 * MONITOR runs after other handlers, so the cancellation check sees their final decision.
	 */
	@EventHandler( priority = EventPriority.MONITOR )
	public void onBlockPlaced( BlockPlaceEvent event )
	{
		Block block = event.getBlockPlaced( );
		boolean isSign = block.getType( ) == Material.SIGN || block.getType( ) == Material.SIGN_POST || block.getType( ) == Material.WALL_SIGN;
		
		if ( isSign && !event.isCancelled( ) )
		{
			Player player = event.getPlayer( );
			String username = player.getPlayerListName( );
			World world = player.getWorld( );
			String worldName = world.getName( );
			int x = block.getX( ), y = block.getY( ), z = block.getZ( );
			
			println( "User " + username+ " placed a sign." );
			println( "Location: " + worldName + " " + x + ", " + y + ", " + z );
			
			Date date = new Date( );
			Timestamp timestamp = new Timestamp( date.getTime( ) );
			
			// The timestamp text holds one space and the list name may hold more, so readLog takes
			// the world and coordinates from the end of each line.
			logToFile( timestamp + " " + username + " " + worldName + " " + x + " " + y + " " + z );
		}
	}
	
	public void println( String msg ) { reply( Bukkit.getConsoleSender( ) , msg ); }
	/**
	 * The tag is added before translation, so & codes in both tag and message become colours.
	 */
	public void reply( CommandSender sender , String msg )
	{ msg = "&2[SignKick]&r " + msg; sender.sendMessage( ChatColor.translateAlternateColorCodes( '&' , msg ) ); }
	
	/**
	 * Creates the data folder and log file when they are absent, then appends one line. An
	 * IOException is only printed, so that placement goes unrecorded.
	 */
	public void logToFile( String message )
	{
		try
		{
			File dataFolder = getDataFolder( );
			
			if( !dataFolder.exists( ) )
            {
				dataFolder.mkdir( );
            }
			
	        File saveTo = new File( getDataFolder( ) , "log.txt" );
	        if( !saveTo.exists( ) )
            {
				saveTo.createNewFile( );
            }
			
	        FileWriter fw = new FileWriter( saveTo , true );
	        PrintWriter pw = new PrintWriter( fw );
	    	pw.println( message );
	    	pw.flush( );
	    	pw.close( );
	    }
		catch ( IOException e ) { e.printStackTrace( ); }
	}
	
	/**
	 * A read that fails partway still returns the entries parsed before the failure.
	 */
	public HashMap< Integer , SignPlace > readLog( )
	{
		HashMap< Integer , SignPlace > log = new HashMap< Integer , SignPlace >( );
		
		try
	    {
			File dataFolder = getDataFolder( );
			
			if( !dataFolder.exists( ) )
            {
				dataFolder.mkdir( );
            }
			
	        File saveTo = new File( getDataFolder( ) , "log.txt" );
	        if( !saveTo.exists( ) )
            {
				saveTo.createNewFile( );
            }
			
	        FileReader fr = new FileReader( saveTo );
	        BufferedReader br = new BufferedReader( fr );
	        
	        String s; int i = 0;
	        try
	        {
		        while( ( s = br.readLine( ) ) != null )
	            {
		        	String[ ] split = s.split( " " );
		        	int n = split.length;
		        	// Rejoins the date and time halves of the timestamp, and the words of the list name.
		        	String date = split[ 0 ] + " " + split[ 1 ];
		        	// For an 8-part line, parts 2 and 3 form the name, part 4 is the world and
		        	// parts 5 to 7 are x, y and z.
		        	String username = String.join( " " , Arrays.copyOfRange( split , 2 , n - 4 ) );
		        	String worldName = split[ n - 4 ];
		        	int x = Integer.valueOf( split[ n - 3 ] );
		        	int y = Integer.valueOf( split[ n - 2 ] );
		        	int z = Integer.valueOf( split[ n - 1 ] );
		        	
		        	SignPlace sp = new SignPlace( date , username , worldName , x , y , z );
		        	log.put( i , sp );
		        	i++;
	            }
	        }
	        finally { br.close( ); }
	    }
		catch ( IOException e ) { e.printStackTrace( ); }
		
		// Reverse the order so the newest entry gets key 1
		HashMap< Integer , SignPlace > returned = new HashMap< Integer , SignPlace >( );
		// With three lines, file positions 0, 1 and 2 become keys 3, 2 and 1.
		for ( int i = 0; i < log.size( ); i++ )
			returned.put( log.size( ) - i , log.get( i ) );
		return returned;
	}
	
	/**
	 * Integer.valueOf is the test, so values outside the int range count as not integral.
	 */
	public boolean isIntegral( String s )
	{
		try { Integer.valueOf( s ); }
		catch ( Exception ex ) { return false; }
		return true;
	}
}
