// Stand-in for the RuneLite client's WorldPoint: a tile of the game world, for running the plug-in without the client.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/**
	 * Tiles between the two points, the larger of the two axes; Integer.MAX_VALUE across planes.
	 */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	/**
	 * The 64 by 64 region that holds this tile: x index in bits 8-15, y index in bits 0-7.
	 */
	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}
}
