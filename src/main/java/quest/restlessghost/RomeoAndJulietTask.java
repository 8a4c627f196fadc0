/*
 * Advances the Romeo and Juliet quest by one step each time run is called. It reads the quest's
 * varp progress and picks a stage handler from its value. Most handlers end in talkToNpc, which
 * answers an open dialog with a scripted option list, interacts with a nearby reachable NPC, or
 * walks toward a fixed tile. The framework is expected to call run repeatedly until progress
 * reaches the finished value. The interaction verbs and a log message come from stringConstants,
 * which the static initializer fills before any instance method runs.
 */
package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Romeo And Juliet")
public class RomeoAndJulietTask extends Task
{
	/**
	 * Injected settings; run reads the selected quest from it so this task does nothing while
	 * another quest is chosen.
	 */
	private final SquireQuesterConfig config;

	@Inject
	public RomeoAndJulietTask(SquireQuesterConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// The boolean becomes 1 or 0 so that isZero can test it; a different selected quest
		// returns false with no game action.
		if (isZero(config.quest().equals(QuesterQuest.ROMEO_AND_JULIET) ? 1 : 0)) return false;

		// Get the current progress of the quest.
		int current = getQuestProgress();

		// Progress of 120 or more counts as finished, so no action is taken.
		if (isAtLeast(current, 120))
		{
			return false;
		}

		// Logs the raw varp value on every call that reaches the stage switch.
		System.out.println("[ROMEO_AND_JULIET] - Current Progress: " + current);

		// Otherwise we progress the quest.
		switch (current)
		{
			// The two guards are opposite: gatherItemFromObject acts only while item 753 is
			// missing, and dialogueStageZero acts only once it is held, so one stage value covers
			// both fetching the item and the conversation.
			case 0:
				gatherItemFromObject();
				dialogueStageZero();
				return true;
			case 10:
				dialogueStageTen();
				return true;
			// At this value the task only advances a dialog that can be continued.
			case 7:
				continueDialogue();
				return true;
			// Presses continue first so a pending line is cleared, then runs a script that matches
			// stage zero's except for a fourth-option final choice.
			case 20:
				continueDialogue();
				dialogueStageTwenty();
				return true;
			case 30:
				dialogueStageThirty();
				return true;
			case 40:
				dialogueStageForty();
				return true;
			case 50:
				dialogueStageFifty();
				return true;
			// Uses the same NPC, tile and options as stage zero, without the item check.
			case 60:
				dialogueDefault();
				return true;
		}
		// Any progress value without a case, such as 15 or 100, returns false without acting.
		return false;
	}

	private void dialogueStageZero()
	{
		// Without item 753 nothing happens; the same call's gatherItemFromObject handles getting
		// it.
		if (isZero(Inventory.contains(753) ? 1 : 0)) return;

		var npc = 5037;
		WorldPoint point = new WorldPoint(3213, 3423, 0);
		talkToNpc(npc, point,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE
		);
	}

	/**
	 * Each call does one thing: it interacts with the nearest object 23625 when it is loaded and
	 * reachable, and otherwise walks toward that object's area; calls repeat until item 753 is
	 * held.
	 */
	private void gatherItemFromObject()
	{
		if (isNonZero(Inventory.contains(753) ? 1 : 0)) return;

		TileObject tar = TileObjects.getNearest(23625);
		if (isNotNull(tar) && isNonZero(Reachable.isInteractable(tar) ? 1 : 0))
		{
			tar.interact(stringConstants[0]);
			return;
		}

		Walker.walkTo(new WorldPoint(3276, 3372, 0));
	}

	private void dialogueDefault()
	{
		var npc = 5037;
		WorldPoint point = new WorldPoint(3213, 3423, 0);
		talkToNpc(npc, point,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE
		);
	}
	private void dialogueStageTwenty()
	{
		var npc = 5037;
		WorldPoint point = new WorldPoint(3213, 3423, 0);
		talkToNpc(npc, point,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_FOUR
		);
	}


	private void dialogueStageTen()
	{
		NPC tar = NPCs.getNearest(5035);
		// When a dialog is open and NPC 5035 is not loaded, this starts a walk toward its upstairs
		// tile; talkToNpc still runs afterward and, because the dialog is open, only feeds it
		// options.
		if (isNonZero(Dialog.isOpen() ? 1 : 0) && isNull(tar)) {
			Walker.walkTo(new WorldPoint(3157, 3425, 1));
		}
		var npc = 5035;
		WorldPoint point = new WorldPoint(3157, 3425, 1);
		talkToNpc(npc, point,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE
		);
	}

	private void dialogueStageThirty()
	{
		var npc = 5038;
		WorldPoint point = new WorldPoint(3254, 3479, 0);
		talkToNpc(npc, point,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE
		);
	}

	private void dialogueStageForty()
	{
		var npc = 5036;
		WorldPoint point = new WorldPoint(3195, 3404, 0);
		talkToNpc(npc, point,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_TWO,
			DialogOption.CHAT_OPTION_ONE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE
		);
	}
	private void dialogueStageFifty()
	{
		var npc = 5035;
		WorldPoint point = new WorldPoint(3157, 3425, 1);
		talkToNpc(npc, point,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.QUEST,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE
		);
	}

	/**
	 * Does nothing when no continue prompt is showing, so calling it every cycle is harmless.
	 */
	private void continueDialogue()
	{
		if (isNonZero(Dialog.canContinue() ? 1 : 0))
		{
			Dialog.continueSpace();
		}
	}

	/**
	 * The open-dialog check comes first so the NPC is not clicked again in the middle of a
	 * conversation. The whole option list goes to Dialog.invokeDialog on each call. Otherwise the
	 * nearest NPC with the given id is interacted with if reachable; failing that, a message is
	 * printed and a walk toward location begins. Each call performs exactly one of these three
	 * actions.
	 */
	private void talkToNpc(int npc, WorldPoint location, DialogOption... options)
	{
		if (isNonZero(Dialog.isOpen() ? 1 : 0))
		{
			Dialog.invokeDialog(options);
			return;
		}

		NPC tar = NPCs.getNearest(npc);
		if (isNotNull(tar) && isNonZero(Reachable.isInteractable(tar) ? 1 : 0))
		{
			tar.interact(stringConstants[6]);
			return;
		}
		System.out.println(stringConstants[7]);
		Walker.walkTo(location);
	}

	/**
	 * Talks to NPC 8484 only while item 952 is held, using the same talkToNpc approach-or-answer
	 * cycle.
	 */
	private void dialogueWhenHoldingItem()
	{
		if (isZero(Inventory.contains(952) ? 1 : 0)) return;

		var npc = 8484;
		WorldPoint point = new WorldPoint(3229, 3241, 0);
		talkToNpc(npc, point,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_TWO,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.CHAT_OPTION_ONE
		);
	}

	/**
	 * Skips when item 952 is already held. Otherwise it picks up the nearest ground copy, without
	 * the reachability check used for objects, or walks toward a fixed upstairs tile.
	 */
	private void pickUpGroundItem()
	{
		if (isNonZero(Inventory.contains(952) ? 1 : 0)) return;

		TileItem tar = TileItems.getNearest(952);
		if (isNotNull(tar))
		{
			tar.interact(stringConstants[5]);
			return;
		}

		Walker.walkTo(new WorldPoint(3216, 3411, 1));
	}

	/**
	 * distanceTo is 0 only on the target tile itself, so any positive distance keeps walking; once
	 * the player stands there, the first item 952 is used with verb index 1.
	 */
	private void walkToPointOrUseItem()
	{
		WorldPoint targetPoint = new WorldPoint(3078, 3259, 0);
		WorldPoint localPoint = Players.getLocal().getWorldLocation();
		boolean shouldMove = isPositive(localPoint.distanceTo(targetPoint));

		if (shouldMove)
		{
			Walker.walkTo(targetPoint);
			return;
		}

		Inventory.getFirst(952).interact(stringConstants[1]);

	}

	/**
	 * Same walk-then-use pattern on another tile, using verb index 2.
	 */
	private void walkToPointOrUseItemTwo()
	{
		WorldPoint targetPoint = new WorldPoint(3109, 3264, 0);
		WorldPoint localPoint = Players.getLocal().getWorldLocation();
		boolean shouldMove = isPositive(localPoint.distanceTo(targetPoint));

		if (shouldMove)
		{
			Walker.walkTo(targetPoint);
			return;
		}

		Inventory.getFirst(952).interact(stringConstants[2]);

	}

	/**
	 * Same pattern on another tile, using verb index 3.
	 */
	private void walkToPointOrUseItemThree()
	{
		WorldPoint targetPoint = new WorldPoint(3203, 3212, 0);
		WorldPoint localPoint = Players.getLocal().getWorldLocation();
		boolean shouldMove = isPositive(localPoint.distanceTo(targetPoint));

		if (shouldMove)
		{
			Walker.walkTo(targetPoint);
			return;
		}

		Inventory.getFirst(952).interact(stringConstants[3]);

	}

	/**
	 * Same pattern on another tile, using verb index 4.
	 */
	private void walkToPointOrUseItemFour()
	{
		WorldPoint targetPoint = new WorldPoint(3230, 3209, 0);
		WorldPoint localPoint = Players.getLocal().getWorldLocation();
		boolean shouldMove = isPositive(localPoint.distanceTo(targetPoint));

		if (shouldMove)
		{
			Walker.walkTo(targetPoint);
			return;
		}

		Inventory.getFirst(952).interact(stringConstants[4]);

	}

	/**
	 * These helpers are plain comparisons; callers map booleans to 1 or 0, so isNonZero(b ? 1 : 0)
	 * equals b and isZero(b ? 1 : 0) equals !b.
	 */
	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isPositive(int number) {
		return number > 0;
	}
	private static boolean isNonZero(int number) {
		return number != 0;
	}

	private static boolean isZero(int number) {
		return number == 0;
	}
	private static boolean isNull(Object o) {
		return o == null;
	}

	/**
	 * The raw varp value is the stage number the switch in run dispatches on.
	 */
	private int getQuestProgress()
	{
		return Vars.getVarp(QuestVarp.QUEST_ROMEO_AND_JULIET.getId());
	}

	/**
	 * Eight entries: indexes 0 to 6 are interaction verbs or similar and 7 is a log message. A
	 * slot holds null if its decryption threw, because both decrypt helpers return null on any
	 * exception.
	 */
	private static String[] stringConstants;
	static {
		initStringConstants();
	}

	// Decrypts the string constants used by this task.
	private static void initStringConstants() {
		stringConstants = new String[8];
		stringConstants[0] = decryptDes("", "");
		stringConstants[1] = decryptBlowfish("", "");
		stringConstants[2] = decryptDes("", "");
		stringConstants[3] = decryptDes("", "");
		stringConstants[4] = decryptBlowfish("", "");
		stringConstants[5] = decryptDes("", "");
		stringConstants[6] = decryptBlowfish("", "");
		stringConstants[7] = decryptBlowfish("", "");
	}

	/**
	 * Hashes the UTF-8 key bytes with MessageDigest and uses the whole digest as the Blowfish key.
	 * It then Base64-decodes the text and decrypts it with the provider's default Blowfish
	 * transformation, returning UTF-8 text. Any exception is printed and gives null rather than
	 * stopping class initialization.
	 */
	private static String decryptBlowfish(String encryptedText, String key) {
		try {

			byte[] key_bytes = key.getBytes(StandardCharsets.UTF_8);
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(
				key_bytes
			), "Blowfish");

			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptBlowfish, except the digest is cut to its first 8 bytes because a DES key
	 * is 8 bytes long; Arrays.copyOf would zero-pad a shorter digest.
	 */
	private static String decryptDes(String encryptedText, String key) {
		try {

			byte[] key_bytes = key.getBytes(StandardCharsets.UTF_8);
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key_bytes), 8), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
