// Stand-in for Unethicalite's Production: the in-memory game's make-x interface; choosing is logged.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public final class Production
{
	private Production()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().productionOpen;
	}

	public static void chooseOption(String option)
	{
		Static.getClient().log("produce " + option);
	}
}
