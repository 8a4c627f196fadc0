// Stand-in for the RuneLite client: one in-memory game (the local player, vars, quest states, items, NPCs,
// objects, ground items, widgets, dialog, hint arrow) that the stand-in API reads, and the log of every
// action the plug-in takes in it. It renders nothing and talks to no server.
package net.runelite.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Client
{
	/** Client script that answers a quest's state: 0 not started, 1 started, 2 finished. */
	public static final int QUEST_STATE_SCRIPT = 4024;

	public final Player localPlayer = new Player("Player", new WorldPoint(3222, 3218, 0));
	public final Map<Integer, Integer> varps = new ConcurrentHashMap<>();
	public final Map<Integer, Integer> varbits = new ConcurrentHashMap<>();
	public final Map<Integer, Integer> questStates = new ConcurrentHashMap<>();
	public final List<Item> inventory = new CopyOnWriteArrayList<>();
	public final List<Item> equipment = new CopyOnWriteArrayList<>();
	public final List<Item> bank = new CopyOnWriteArrayList<>();
	public final List<NPC> npcs = new CopyOnWriteArrayList<>();
	public final List<TileObject> objects = new CopyOnWriteArrayList<>();
	public final List<TileItem> groundItems = new CopyOnWriteArrayList<>();
	public final List<Widget> widgets = new CopyOnWriteArrayList<>();
	/** The options the open dialog offers; empty when none are shown. */
	public final List<String> dialogOptions = new CopyOnWriteArrayList<>();
	public volatile boolean dialogCanContinue;
	public volatile boolean enterInputOpen;
	public volatile boolean bankOpen;
	public volatile boolean shopOpen;
	public volatile boolean productionOpen;
	public volatile boolean autoCasting;
	public volatile boolean homeTeleportOnCooldown;
	public volatile int health = 10;
	public volatile NPC hintArrowNpc;
	public volatile WorldPoint hintArrowPoint;
	/** Every action the plug-in took, in order. */
	public final List<String> actionLog = new CopyOnWriteArrayList<>();

	private int[] intStack = new int[1];

	public void log(String action)
	{
		actionLog.add(action);
	}

	public void runScript(Object... args)
	{
		if (args[0].equals(QUEST_STATE_SCRIPT))
		{
			intStack = new int[]{questStates.getOrDefault((Integer) args[1], 0)};
		}
	}

	public int[] getIntStack()
	{
		return intStack;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public Widget getWidget(WidgetInfo info)
	{
		return getWidget(info.getId());
	}

	/** The widget whose packed id (group in the high 16 bits, child in the low) is given. */
	public Widget getWidget(int id)
	{
		return widgets.stream().filter(w -> w.getId() == id && w.getIndex() == -1).findFirst().orElse(null);
	}

	public NPC getHintArrowNpc()
	{
		return hintArrowNpc;
	}

	public WorldPoint getHintArrowPoint()
	{
		return hintArrowPoint;
	}
}
