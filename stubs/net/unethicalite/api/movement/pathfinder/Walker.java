// Stand-in for Unethicalite's Walker: walking is logged and puts the local player on the target at once.
package net.unethicalite.api.movement.pathfinder;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Walker
{
	private Walker()
	{
	}

	public static void walkTo(WorldPoint target)
	{
		Static.getClient().log("walkTo " + target);
		Static.getClient().localPlayer.setWorldLocation(target);
	}
}
