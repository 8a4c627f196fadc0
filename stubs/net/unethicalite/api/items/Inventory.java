// Stand-in for Unethicalite's Inventory: the 28 slots of the in-memory game's inventory.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Interactable;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * Reads the stub client's inventory list; free slots are 28 minus its entries, so each entry
 * counts as one slot.
 */
public final class Inventory
{
	private static final int SLOTS = 28;

	private Inventory()
	{
	}

	public static Item getFirst(Predicate<? super Item> filter)
	{
		return Items.first(Static.getClient().inventory, filter);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(Interactable.idIn(ids));
	}

	public static Item getFirst(String... names)
	{
		return getFirst(Interactable.nameIn(names));
	}

	public static boolean contains(Predicate<? super Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static boolean contains(String... names)
	{
		return getFirst(names) != null;
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return Items.count(Static.getClient().inventory, stacks, Interactable.idIn(ids));
	}

	public static int getCount(int... ids)
	{
		return getCount(false, ids);
	}

	public static int getFreeSlots()
	{
		return SLOTS - Static.getClient().inventory.size();
	}
}
