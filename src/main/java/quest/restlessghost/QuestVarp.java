package quest.restlessghost;

/**
 * The game's varps that hold a quest's progress.
 */
public enum QuestVarp
{
	QUEST_THE_RESTLESS_GHOST(107),
	QUEST_RUNE_MYSTERIES(63),
	QUEST_SHEEP_SHEARER(179),
	QUEST_PRINCE_ALI_RESCUE(273),
	QUEST_PIRATES_TREASURE(71),
	QUEST_ROMEO_AND_JULIET(144),
	QUEST_IMP_CATCHER(160),
	QUEST_WITCHS_POTION(67),
	QUEST_DWARF_CANNON(0),
	/** Days of membership the account has left. */
	MEMBERSHIP_DAYS(1780);

	private final int id;

	QuestVarp(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
