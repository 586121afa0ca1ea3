package net.garretia.signkick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SignKickTest
{
	private static final File LOG = new File( "plugins/SignKick/log.txt" );
	private static final String TIMESTAMP = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+";
	
	/**
	 * The log file is shared by every test, so deleting it both before and after each one starts
	 * every run from an empty record.
	 */
	@Before
	@After
	public void clearLog() { LOG.delete( ); }
	
	/**
	 * Runs the stand-in server on these console lines; returns what it printed, untagged, with timestamps as "T".
	 */
	private static String run( String... lines ) throws Exception
	{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream( );
		// Joining the lines with newlines lets the server's readLine loop end after the last one,
		// after which it disables the plug-in.
		System.setIn( new ByteArrayInputStream( String.join( "\n" , lines ).getBytes( ) ) );
		System.setOut( new PrintStream( printed , true ) );
		try { Server.main( new String[ 0 ] ); }
		finally { System.setIn( in ); System.setOut( out ); }
		// With the tag stripped and timestamps masked, the expected output can be written as fixed
		// text.
		return printed.toString( ).replace( "[SignKick] " , "" ).replaceAll( TIMESTAMP , "T" );
	}
	
	@Test
	public void logsSignPlacements() throws Exception
	{
		// STONE is not a sign type, so the third placement neither prints nor logs anything.
		assertEquals( "SignKick enabled.\nUser Al placed a sign.\nLocation: world 1, 64, 2\nUser Bo placed a sign.\nLocation: nether 5, 70, -3\nSignKick disabled.\n" ,
			run( "place Al world 1 64 2 SIGN_POST" , "place Bo nether 5 70 -3 WALL_SIGN" , "place Al world 3 64 2 STONE" ) );
		assertEquals( Arrays.asList( "T Al world 1 64 2" , "T Bo nether 5 70 -3" ) ,
			Arrays.asList( new String( Files.readAllBytes( LOG.toPath( ) ) ).replaceAll( TIMESTAMP , "T" ).split( "\n" ) ) );
	}
	
	@Test
	public void listsPagesNewestFirst() throws Exception
	{
		// Six SIGN blocks in world w at x 1 to 6; the listing must show x 6 as #1.
		String out = run( "place Al w 1 0 0 SIGN" , "place Al w 2 0 0 SIGN" , "place Al w 3 0 0 SIGN" , "place Al w 4 0 0 SIGN" ,
			"place Al w 5 0 0 SIGN" , "place Al w 6 0 0 SIGN" , "signs 0" , "signs 1" );
		assertTrue( out.contains( "#1 T Al w 6, 0, 0\n#2 T Al w 5, 0, 0\n#3 T Al w 4, 0, 0\n#4 T Al w 3, 0, 0\n#5 T Al w 2, 0, 0\n"
			+ "#6 T Al w 1, 0, 0\nReached end of record.\nReached end of record.\nReached end of record.\nReached end of record.\n" ) );
		// A list name that another plug-in set may hold spaces.
		Files.write( LOG.toPath( ) , "2026-12-18 02:00:00.0 Sir  Al w 7 0 0\n".getBytes( ) );
		assertTrue( run( "signs 0" ).contains( "#1 T Sir  Al w 7, 0, 0\n" ) );
	}
	
	@Test
	public void rollsBackNewestRecordsInOneWorld() throws Exception
	{
		// The third line turns the block at w 2 into stone without adding a record, so rolling
		// back w reports it is no longer a sign instead of breaking it.
		String out = run( "place Al w 1 0 0 SIGN_POST" , "place Al w 2 0 0 SIGN_POST" , "place Al w 2 0 0 STONE" , "place Bo nether 5 0 0 WALL_SIGN" ,
			"signs rollback w 1" , "signs rollback w 4" , "signs rollback w 4" , "signs rollback nether 1" );
		// Once w 1 has been broken, the later rollback of w finds it no longer a sign, and the
		// nether record stays in place for its own rollback.
		assertTrue( out.contains( "Starting rollback!\nStarting rollback!\nReached end of record.\nBreaking sign: w 1, 0, 0\nw 2, 0, 0 is no longer a sign.\n"
			+ "Starting rollback!\nReached end of record.\nw 1, 0, 0 is no longer a sign.\nw 2, 0, 0 is no longer a sign.\n"
			+ "Starting rollback!\nBreaking sign: nether 5, 0, 0\n" ) );
	}
	
	@Test
	public void answersWrongInput() throws Exception
	{
		// The first four inputs are each refused as invalid syntax, while the negative page "-1"
		// gets the general error message instead.
		assertEquals( "SignKick enabled.\nInvalid syntax.\nInvalid syntax.\nInvalid syntax.\nInvalid syntax.\nAn error has occured.\nSignKick disabled.\n" ,
			run( "signs" , "signs x" , "signs rollback 5 2" , "signs rollback w x" , "signs -1" ) );
	}
}
