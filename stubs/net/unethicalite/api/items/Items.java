// Stand-in helper: queries over one container (inventory, equipment or bank) of the in-memory game.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;

final class Items
{
	private Items()
	{
	}

	static Item first(List<Item> items, Predicate<? super Item> filter)
	{
		return items.stream().filter(filter).findFirst().orElse(null);
	}

	/** The matching items' quantities added up when stacks count, else the slots they fill. */
	static int count(List<Item> items, boolean stacks, Predicate<? super Item> filter)
	{
		return items.stream().filter(filter).mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
	}
}
