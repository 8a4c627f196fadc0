// Stand-in for the dialog steps that a quest's dialog is answered with.
package net.runelite.api;

public enum DialogOption
{
	NPC_CONTINUE,
	PLAYER_CONTINUE,
	PLAIN_CONTINUE,
	PLAIN_CONTINUE_TWO,
	CHAT_OPTION_ONE,
	CHAT_OPTION_TWO,
	CHAT_OPTION_THREE,
	CHAT_OPTION_FOUR,
	QUEST
}
