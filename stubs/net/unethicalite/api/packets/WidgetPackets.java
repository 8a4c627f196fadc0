// Stand-in for Unethicalite's WidgetPackets: a widget action sent to the game is logged.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class WidgetPackets
{
	private WidgetPackets()
	{
	}

	public static void widgetAction(Widget widget, String action)
	{
		Static.getClient().log("widgetAction " + widget + " " + action);
	}
}
