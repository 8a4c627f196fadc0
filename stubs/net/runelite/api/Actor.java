// Stand-in for the RuneLite client's Actor: a player or NPC of the in-memory game.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor extends SceneEntity
{
	private int animation = -1;
	private Actor interacting;
	private boolean dead;

	protected Actor(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, worldLocation, actions);
	}
}
