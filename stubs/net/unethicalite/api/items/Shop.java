// Stand-in for Unethicalite's Shop: whether a shop is open in the in-memory game; buying is logged.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public final class Shop
{
	private Shop()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().shopOpen;
	}

	public static void buyOne(int id)
	{
		Static.getClient().log("buyOne " + id);
	}

	public static void buyFifty(int id)
	{
		Static.getClient().log("buyFifty " + id);
	}
}
