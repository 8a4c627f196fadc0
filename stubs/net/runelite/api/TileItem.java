// Stand-in for the RuneLite client's TileItem: an item lying on a tile of the in-memory game.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileItem extends SceneEntity
{
	public TileItem(int id, String name, WorldPoint worldLocation)
	{
		super(id, name, worldLocation);
	}
}
