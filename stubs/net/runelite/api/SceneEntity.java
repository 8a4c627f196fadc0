// Stand-in: an NPC, player, object or ground item of the in-memory game, standing on a tile.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class SceneEntity extends Interactable implements Locatable
{
	private WorldPoint worldLocation;

	protected SceneEntity(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, actions);
		this.worldLocation = worldLocation;
	}

	@Override
	public String toString()
	{
		return super.toString() + " at " + worldLocation;
	}
}
