// Stand-in for Unethicalite's Keyboard: typed text is logged.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public final class Keyboard
{
	private Keyboard()
	{
	}

	public static void type(String text)
	{
		Static.getClient().log("type " + text);
	}
}
