// Stand-in for Unethicalite's Bank: the in-memory game's bank; withdrawing and depositing are logged.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Interactable;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * Uses the client's bankOpen flag and bank list; withdraw logs only for a match, without checking
 * the bank is open.
 */
public final class Bank
{
	public enum WithdrawMode
	{
		ITEM
	}

	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static boolean contains(Predicate<? super Item> filter)
	{
		return Items.first(Static.getClient().bank, filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(Interactable.idIn(ids));
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return Items.count(Static.getClient().bank, stacks, Interactable.idIn(ids));
	}

	public static void withdraw(Predicate<? super Item> filter, int amount, WithdrawMode mode)
	{
		Item item = Items.first(Static.getClient().bank, filter);
		if (item != null)
		{
			Static.getClient().log("withdraw " + item + " " + amount + " " + mode);
		}
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(Interactable.idIn(id), amount, mode);
	}

	public static void depositInventory()
	{
		Static.getClient().log("depositInventory");
	}
}
