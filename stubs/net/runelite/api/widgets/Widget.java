// Stand-in for the RuneLite client's Widget: one element of the in-memory game's interface, by group, child
// and index (-1 for a static child).
package net.runelite.api.widgets;

import java.util.Arrays;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Widget
{
	private final int group;
	private final int child;
	private final int index;
	private final String text;
	private final String[] actions;

	public Widget(int group, int child, int index, String text, String... actions)
	{
		this.group = group;
		this.child = child;
		this.index = index;
		this.text = text;
		this.actions = actions;
	}

	public int getId()
	{
		return group << 16 | child;
	}

	public void interact(String... action)
	{
		Static.getClient().log("interact " + this + " " + Arrays.toString(action));
	}

	@Override
	public String toString()
	{
		return "Widget " + group + ":" + child + (index == -1 ? "" : ":" + index) + " " + text;
	}
}
