package gg.normetro.quest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.quest.example.ExampleClient;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import quest.restlessghost.QuesterQuest;

/**
 * Loads the plug-in on the stand-in host as the client does, and runs it for a test.
 */
public abstract class HostTest
{
	protected ExampleClient host;
	protected Client client;

	@BeforeEach
	void startPlugin()
	{
		host = new ExampleClient();
		client = host.client;
		host.start();
	}

	@AfterEach
	void stopPlugin()
	{
		host.stop();
	}

	protected void select(QuesterQuest quest)
	{
		host.config("quest", quest);
	}

	/** Runs one pass of the plug-in's tasks, as a game tick does. */
	protected boolean pass()
	{
		return host.plugin.getManager().runPass();
	}

	protected List<String> actions()
	{
		return List.copyOf(client.actionLog);
	}

	protected String walkTo(int x, int y, int plane)
	{
		return "walkTo " + new WorldPoint(x, y, plane);
	}

	/** An NPC beside the player. */
	protected NPC npcBesidePlayer(int id, String name)
	{
		WorldPoint here = client.localPlayer.getWorldLocation();
		NPC npc = new NPC(id, name, new WorldPoint(here.getX() + 1, here.getY(), here.getPlane()));
		client.npcs.add(npc);
		return npc;
	}

	protected void awaitActions(int count) throws InterruptedException
	{
		for (int wait = 0; wait < 100 && client.actionLog.size() < count; wait++)
		{
			Thread.sleep(50);
		}
		assertTrue(client.actionLog.size() >= count, "waited for " + count + " actions: " + client.actionLog);
	}
}
