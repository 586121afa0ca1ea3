// Stand-in for the Bukkit API: turns the alternate char before a colour or format code into the section sign.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor
{
	public static String translateAlternateColorCodes( char altColorChar , String text )
	{ return text.replaceAll( Pattern.quote( String.valueOf( altColorChar ) ) + "([0-9A-FK-ORa-fk-or])" , "\u00A7$1" ); }
}
