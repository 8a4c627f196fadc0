// Stand-in for Unethicalite's SpellBook: the spells the plug-in casts.
package net.unethicalite.api.magic;

public final class SpellBook
{
	private SpellBook()
	{
	}

	public enum Standard
	{
		HOME_TELEPORT,
		WIND_STRIKE
	}
}
