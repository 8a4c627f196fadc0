// Stand-in for the RuneLite client's Quest: the quest ids that client script 4024 is asked about.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum Quest
{
	BELOW_ICE_MOUNTAIN(1);

	private final int id;
}
