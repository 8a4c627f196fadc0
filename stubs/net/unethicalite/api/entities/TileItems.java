// Stand-in for Unethicalite's TileItems: looks up the items lying on the ground of the in-memory game.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.Interactable;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Reads only the stub client's groundItems list; getFirstAt matches exact tile equality and
 * returns the first in list order.
 */
public final class TileItems
{
	private TileItems()
	{
	}

	public static TileItem getNearest(Predicate<? super TileItem> filter)
	{
		return Nearest.of(Static.getClient().groundItems, filter);
	}

	public static TileItem getNearest(String... names)
	{
		return getNearest(Interactable.nameIn(names));
	}

	public static TileItem getNearest(int... ids)
	{
		return getNearest(Interactable.idIn(ids));
	}

	public static TileItem getFirstAt(WorldPoint point, int... ids)
	{
		return Static.getClient().groundItems.stream()
			.filter(item -> item.getWorldLocation().equals(point))
			.filter(Interactable.idIn(ids))
			.findFirst().orElse(null);
	}
}
