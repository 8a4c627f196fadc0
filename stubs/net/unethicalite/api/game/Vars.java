// Stand-in for Unethicalite's Vars: the in-memory game's varps and varbits (0 when unset).
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Vars
{
	private Vars()
	{
	}

	public static int getVarp(int varp)
	{
		return Static.getClient().varps.getOrDefault(varp, 0);
	}

	public static int getBit(int varbit)
	{
		return Static.getClient().getVarbitValue(varbit);
	}
}
