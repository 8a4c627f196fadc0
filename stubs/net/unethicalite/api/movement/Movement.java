// Stand-in for Unethicalite's Movement: walking as the Walker does; a new walk is due while the player stands still.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.client.Static;

public final class Movement
{
	private Movement()
	{
	}

	public static void walkTo(WorldPoint target)
	{
		Walker.walkTo(target);
	}

	public static boolean shouldWalk()
	{
		return !Static.getClient().localPlayer.isMoving();
	}
}
