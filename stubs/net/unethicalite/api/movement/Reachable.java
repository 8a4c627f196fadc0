// Stand-in for Unethicalite's Reachable: in the in-memory game, what stands on the player's plane within a few
// tiles can be interacted with.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public final class Reachable
{
	private static final int INTERACT_DISTANCE = 5;

	private Reachable()
	{
	}

	public static boolean isInteractable(Locatable target)
	{
		return target != null
			&& Players.getLocal().getWorldLocation().distanceTo(target.getWorldLocation()) <= INTERACT_DISTANCE;
	}
}
