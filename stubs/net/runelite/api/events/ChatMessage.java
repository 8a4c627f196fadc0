// Stand-in for the RuneLite client event ChatMessage, as the client posts it on the EventBus.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage
{
	String message;
}
