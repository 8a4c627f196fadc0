package gg.normetro.quest;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import quest.restlessghost.Quest2;

@ConfigGroup("squirequester")
public interface SquireQuesterConfig extends Config
{
	@ConfigItem(
		keyName = "quest",
		name = "Quest",
		description = "The quest to do"
	)
	default Quest2 quest()
	{
		return Quest2.TUTORIAL_ISLAND;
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
