// Stand-in for Unethicalite's NPCs: looks up the NPCs of the in-memory game.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Interactable;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

/**
 * Reads only the stub client's npcs list instead of a live scene.
 */
public final class NPCs
{
	private NPCs()
	{
	}

	public static NPC getNearest(Predicate<? super NPC> filter)
	{
		return Nearest.of(Static.getClient().npcs, filter);
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(Interactable.nameIn(names));
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(Interactable.idIn(ids));
	}

	public static List<NPC> getAll(Predicate<? super NPC> filter)
	{
		return Static.getClient().npcs.stream().filter(filter).collect(Collectors.toList());
	}
}
