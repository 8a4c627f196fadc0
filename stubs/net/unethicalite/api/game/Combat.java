// Stand-in for Unethicalite's Combat: the local player's hitpoints in the in-memory game.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Combat
{
	private Combat()
	{
	}

	public static int getCurrentHealth()
	{
		return Static.getClient().health;
	}
}
