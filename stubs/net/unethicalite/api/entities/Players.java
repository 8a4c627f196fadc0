// Stand-in for Unethicalite's Players: the local player of the in-memory game.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}
}
