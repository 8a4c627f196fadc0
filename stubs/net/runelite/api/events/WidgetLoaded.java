// Stand-in for the RuneLite client event WidgetLoaded, as the client posts it on the EventBus.
package net.runelite.api.events;

import lombok.Value;

@Value
public class WidgetLoaded
{
	int groupId;
}
