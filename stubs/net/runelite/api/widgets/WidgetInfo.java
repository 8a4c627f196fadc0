// Stand-in for the RuneLite client's WidgetInfo: the interface widgets the plug-in looks up.
package net.runelite.api.widgets;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum WidgetInfo
{
	VARROCK_MUSEUM_QUESTION(533, 28),
	VARROCK_MUSEUM_FIRST_ANSWER(533, 29),
	VARROCK_MUSEUM_SECOND_ANSWER(533, 30),
	VARROCK_MUSEUM_THIRD_ANSWER(533, 31);

	private final int groupId;
	private final int childId;

	public int getId()
	{
		return groupId << 16 | childId;
	}
}
