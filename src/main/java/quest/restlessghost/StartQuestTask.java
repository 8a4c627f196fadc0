/*
 * Starts the Below Ice Mountain quest. When that quest is configured and the client script returns
 * zero, it talks to Willow at (3003, 3435, 0) and answers a fixed sequence of dialog options. It
 * then prints the progress value and returns true. It returns false only when a different quest is
 * configured.
 */
package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.Quest;
import net.runelite.api.coords.WorldPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Starting Quest")
public class StartQuestTask extends Task
{
	private final SquireQuesterConfig config;

	private final Client client;

	private static final Logger log;

	static
	{
		initConstants();
		log = LoggerFactory.getLogger(StartQuestTask.class);
	}

	@Inject
	public StartQuestTask(final Client client, final SquireQuesterConfig config)
	{
		this.client = client;
		this.config = config;
	}

	@Override
	public boolean run()
	{

		if (notSame(config.quest(), QuesterQuest.BELOW_ICE_MOUNTAIN))
		{
			return constants[0] != 0;
		}

		if (isZero(runClientScript(Quest.BELOW_ICE_MOUNTAIN.getId())))
		{
			// The dialog options are answered in the order listed.
			QuestSteps.talkTo("Willow", new WorldPoint(constants[4], constants[5], constants[0]),
				DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
				DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE, DialogOption.NPC_CONTINUE);
		}
		// The script is run again instead of reusing the first result, so the printed value
		// reflects the state after the talk step.
		System.out.println("Progress: " + runClientScript(Quest.BELOW_ICE_MOUNTAIN.getId()));

		return constants[1] != 0;
	}

	private static boolean isZero(int n) {
		return (n == 0);
	}

	private static boolean notSame(Object obj1, Object obj2) {
		return (obj1 != obj2);
	}

	/**
	 * Runs a client script with the given quest id.
	 *
	 * @param id     quest id
	 * @return intStack[0], the first integer of the new intStack
	 */
	private int runClientScript(int id)
	{
		// This is the same script id, 4024, that ItemCollectTask uses.
		client.runScript(constants[3], id);
		return client.getIntStack()[constants[0]];
	}

	private static int[] constants;

	private static void initConstants() {
		constants = new int[6];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 4024;
		constants[4] = 3003;
		constants[5] = 3435;
	}
}
