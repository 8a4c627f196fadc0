// Stand-in for Unethicalite's TileObjects: looks up the game objects of the in-memory game.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Interactable;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Reads only the stub client's objects list; getAt keeps that list's order and compares tiles with
 * Objects.equals.
 */
public final class TileObjects
{
	private TileObjects()
	{
	}

	public static TileObject getNearest(Predicate<? super TileObject> filter)
	{
		return Nearest.of(Static.getClient().objects, filter);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(Interactable.nameIn(names));
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(Interactable.idIn(ids));
	}

	public static List<TileObject> getAt(WorldPoint point, String... names)
	{
		return getAt(point, Interactable.nameIn(names));
	}

	public static List<TileObject> getAt(WorldPoint point, int... ids)
	{
		return getAt(point, Interactable.idIn(ids));
	}

	private static List<TileObject> getAt(WorldPoint point, Predicate<? super TileObject> filter)
	{
		return Static.getClient().objects.stream()
			.filter(object -> Objects.equals(object.getWorldLocation(), point))
			.filter(filter)
			.collect(Collectors.toList());
	}
}
