// Stand-in for Unethicalite's Magic: the in-memory game's autocast and home teleport state; casting is logged.
package net.unethicalite.api.magic;

import net.runelite.api.Interactable;
import net.unethicalite.client.Static;

public final class Magic
{
	private Magic()
	{
	}

	public static boolean isAutoCasting()
	{
		return Static.getClient().autoCasting;
	}

	public static boolean isHomeTeleportOnCooldown()
	{
		return Static.getClient().homeTeleportOnCooldown;
	}

	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().log("cast " + spell);
	}

	public static void cast(SpellBook.Standard spell, Interactable target)
	{
		Static.getClient().log("cast " + spell + " on " + target);
	}
}
