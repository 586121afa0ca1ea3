// Stand-in for the Bukkit API: turns the alternate char before a colour or format code into the section sign.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor
{
	/** A colour or format code, as it stands after the section sign. */
	static final String CODE = "[0-9A-FK-ORa-fk-or]";
	
	public static String translateAlternateColorCodes( char altColorChar , String text )
	{ return text.replaceAll( Pattern.quote( String.valueOf( altColorChar ) ) + "(" + CODE + ")" , "\u00A7$1" ); }
}
