// Stand-in for the RuneLite client's Text utilities.
package net.runelite.client.util;

public final class Text
{
	private Text()
	{
	}

	/** The text without its markup tags, such as {@code <col=ff0000>}. */
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
