// Stand-in for Unethicalite's Widgets: looks up the in-memory game's interface widgets.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class Widgets
{
	private Widgets()
	{
	}

	public static Widget get(int group, int child)
	{
		return get(group, child, -1);
	}

	public static Widget get(int group, int child, int index)
	{
		return Static.getClient().widgets.stream()
			.filter(w -> w.getGroup() == group && w.getChild() == child && w.getIndex() == index)
			.findFirst().orElse(null);
	}
}
