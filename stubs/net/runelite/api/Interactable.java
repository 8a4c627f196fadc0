// Stand-in: what the game's NPCs, objects and items share in this in-memory game (id, name, actions);
// interacting with one is appended to the client's action log.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public abstract class Interactable
{
	private final int id;
	private final String name;
	private final List<String> actions;

	protected Interactable(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = List.of(actions);
	}

	/** Matches what has one of the names; a null name matches nothing. */
	public static Predicate<Interactable> nameIn(String... names)
	{
		return entity -> entity.name != null && Arrays.asList(names).contains(entity.name);
	}

	public static Predicate<Interactable> idIn(int... ids)
	{
		return entity -> Arrays.stream(ids).anyMatch(id -> id == entity.id);
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(actions::contains);
	}

	public void interact(String... action)
	{
		Static.getClient().log("interact " + this + " " + Arrays.toString(action));
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + " " + id + " " + name;
	}
}
