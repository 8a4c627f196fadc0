// Stand-in for the RuneLite client's TileObject: a game object on a tile of the in-memory game.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends SceneEntity
{
	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, worldLocation, actions);
	}
}
