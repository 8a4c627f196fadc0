// Stand-in for the RuneLite client's Item: an item in the inventory, equipment or bank of the in-memory game.
package net.runelite.api;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item extends Interactable
{
	private final int quantity;

	public Item(int id, String name, int quantity, String... actions)
	{
		super(id, name, actions);
		this.quantity = quantity;
	}

	public void useOn(Interactable target)
	{
		Static.getClient().log("useOn " + this + " -> " + target);
	}
}
