/*
 * Declares the plug-in's two settings under the group squirequester: the quest the tasks work on,
 * which defaults to Tutorial Island, and the ironman flag, which is off by default.
 */
package gg.normetro.quest;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import quest.restlessghost.QuesterQuest;

@ConfigGroup("squirequester")
public interface SquireQuesterConfig extends Config
{
	@ConfigItem(
		keyName = "quest",
		name = "Quest",
		description = "The quest to do"
	)
	default QuesterQuest quest()
	{
		return QuesterQuest.TUTORIAL_ISLAND;
	}

	@ConfigItem(
		keyName = "ironman",
		name = "Ironman",
		description = "Stop Tutorial Island before the account is made an ironman"
	)
	default boolean ironman()
	{
		return false;
	}
}
