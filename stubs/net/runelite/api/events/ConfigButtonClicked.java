// Stand-in for the RuneLite client event ConfigButtonClicked, as the client posts it on the EventBus.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ConfigButtonClicked
{
	String group;
	String key;
}
