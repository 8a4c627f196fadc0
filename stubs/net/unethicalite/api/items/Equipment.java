// Stand-in for Unethicalite's Equipment: what the local player of the in-memory game wears.
package net.unethicalite.api.items;

import java.util.List;
import net.runelite.api.Interactable;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment
{
	private Equipment()
	{
	}

	public static List<Item> getAll()
	{
		return List.copyOf(Static.getClient().equipment);
	}

	public static boolean contains(int... ids)
	{
		return Items.first(Static.getClient().equipment, Interactable.idIn(ids)) != null;
	}

	public static boolean contains(String... names)
	{
		return Items.first(Static.getClient().equipment, Interactable.nameIn(names)) != null;
	}
}
