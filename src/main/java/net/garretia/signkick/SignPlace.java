/*
 * Holds one parsed log entry: the timestamp text, player list name, world name and block
 * coordinates of a placed sign.
 */
package net.garretia.signkick;

public class SignPlace
{
	public String timestamp;
	public String username;
	public String worldName;
	public int x, y, z;
	
	public SignPlace( String timestamp , String username , String worldName , int x , int y , int z )
	{
		this.timestamp = timestamp;
		this.username = username;
		this.worldName = worldName;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
