// Stand-in for Unethicalite's Dialog: the in-memory game's dialog (a continue button, the options shown, an
// amount asked for); answering it is logged.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import net.runelite.api.DialogOption;
import net.unethicalite.client.Static;

/**
 * Reads flags and an option list on the stub client; every answering method only logs, leaving
 * that dialog state unchanged.
 */
public final class Dialog
{
	private Dialog()
	{
	}

	public static boolean canContinue()
	{
		return Static.getClient().dialogCanContinue;
	}

	public static boolean isViewingOptions()
	{
		return !Static.getClient().dialogOptions.isEmpty();
	}

	public static boolean isEnterInputOpen()
	{
		return Static.getClient().enterInputOpen;
	}

	public static boolean isOpen()
	{
		return canContinue() || isViewingOptions() || isEnterInputOpen();
	}

	public static boolean hasOption(String option)
	{
		return option != null && Static.getClient().dialogOptions.contains(option);
	}

	public static void continueSpace()
	{
		Static.getClient().log("continueSpace");
	}

	public static void chooseOption(int index)
	{
		Static.getClient().log("chooseOption " + index);
	}

	public static void chooseOption(String option)
	{
		Static.getClient().log("chooseOption " + option);
	}

	public static void enterAmount(int amount)
	{
		Static.getClient().log("enterAmount " + amount);
	}

	public static void invokeDialog(DialogOption... options)
	{
		Static.getClient().log("invokeDialog " + Arrays.toString(options));
	}
}
