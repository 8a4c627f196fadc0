/*
 * Runs each quest task through HostTest's running plug-in. A test selects a quest, puts it at a
 * stage through varps, varbits, inventory, ground items, objects or NPCs, runs one pass and
 * compares the action log with the expected step. assertDone then sets the quest's final value and
 * checks that a pass returns false and logs nothing. Tests taking a second step clear the log
 * first, because it keeps every action from earlier passes.
 */
package quest.restlessghost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.quest.HostTest;
import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Quest;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;

/**
 * Each quest task, selected and at a stage, takes that stage's step; once its quest is done it does nothing.
 */
class QuestTasksTest extends HostTest
{
	@Test
	void tutorialIslandOpensTheSettingsTabUntilTheIslandIsDone()
	{
		// No quest is selected, so the default Tutorial Island task runs. With varp 281 at 3 it
		// clicks this settings-tab widget, and at 1000 it does nothing.
		Widget settingsTab = new Widget(164, 40, -1, "Settings");
		client.widgets.add(settingsTab);
		client.varps.put(281, 3);
		assertTrue(pass());
		assertStep("interact " + settingsTab);

		client.varps.put(281, 1000);
		assertDone();
	}

	@Test
	void tutorialIslandStopsBeforeTheAccountIsMadeAnIronmanWhenAsked()
	{
		// With ironman set, a pass at varp 281 value 670 does nothing even though the hint arrow
		// marks an instructor beside the player. Clearing ironman makes it interact with that NPC.
		client.varps.put(281, 670);
		client.hintArrowNpc = npcBesidePlayer(3310, "Magic Instructor");
		host.config("ironman", true);
		assertDone();

		host.config("ironman", false);
		assertTrue(pass());
		assertStep("interact " + client.hintArrowNpc);
	}

	@Test
	void cooksAssistantWalksToTheCookUntilTheQuestIsDone()
	{
		select(QuesterQuest.COOKS_ASSISTANT);
		assertTrue(pass());
		assertEquals(List.of(walkTo(3206, 3215, 0)), actions());

		client.varps.put(29, 2);
		assertDone();
	}

	@Test
	void cooksAssistantWalksToTheShopAndPicksUpTheBucketLyingOnTheGround()
	{
		select(QuesterQuest.COOKS_ASSISTANT);
		// At varp 29 value 1, with flour and egg held, one pass walks to 3212, 3245 beside the
		// bucket's tile and then picks it up, so two actions are logged.
		client.varps.put(29, 1);
		client.inventory.add(new Item(1933, "Pot of flour", 1));
		client.inventory.add(new Item(1944, "Egg", 1));
		TileItem bucket = new TileItem(1925, "Bucket", new WorldPoint(3212, 3246, 0));
		client.groundItems.add(bucket);
		assertTrue(pass());
		assertEquals(2, actions().size(), actions()::toString);
		assertEquals(walkTo(3212, 3245, 0), actions().get(0));
		assertTrue(actions().get(1).startsWith("interact " + bucket), actions()::toString);
	}

	@Test
	void restlessGhostWalksToTheChurchUntilTheQuestIsDone()
	{
		select(QuesterQuest.RESTLESS_GHOST);
		assertTrue(pass());
		assertEquals(List.of(walkTo(3244, 3206, 0)), actions());

		client.varps.put(107, 5);
		assertDone();
	}

	@Test
	void runeMysteriesWalksUpstairsInTheCastleUntilTheQuestIsDone()
	{
		select(QuesterQuest.RUNE_MYSTERIES);
		assertTrue(pass());
		assertEquals(List.of(walkTo(3209, 3223, 1)), actions());

		client.varps.put(63, 6);
		assertDone();
	}

	@Test
	void upgradeMembersRedeemsAHeldBondUnlessAMemberOrWithoutOne()
	{
		select(QuesterQuest.UPGRADE_MEMBERS);
		// Selected but with no bond held, the pass does nothing.
		assertDone();

		// The item carries a Redeem action, which the logged interact string lists in brackets.
		Item bond = new Item(13190, "Old school bond", 1, "Redeem");
		client.inventory.add(bond);
		assertTrue(pass());
		assertEquals(List.of("interact " + bond + " [Redeem]"), actions());

		// With varp 1780 at 14, the held bond is left alone and nothing acts.
		client.varps.put(1780, 14);
		assertDone();
	}

	@Test
	void sheepShearerWalksToTheShopForShearsUntilTheQuestIsDone()
	{
		select(QuesterQuest.SHEEP_SHEARER);
		// With 100 coins held, the task heads for the shears shop.
		client.inventory.add(new Item(995, "Coins", 100));
		assertTrue(pass());
		assertEquals(List.of(walkTo(3211, 3245, 0)), actions());

		client.varps.put(179, 21);
		assertDone();
	}

	@Test
	void sheepShearerWalksToTheBankWithoutCoinsOrShears()
	{
		select(QuesterQuest.SHEEP_SHEARER);
		// This pass returns false although it logs a walk to the bank, so the return value is not
		// simply "an action was taken".
		assertFalse(pass());
		assertEquals(List.of(walkTo(3208, 3218, 2)), actions());
	}

	@Test
	void misthalinMysteryStartsWithAbigaleThenRowsToTheIsland()
	{
		select(QuesterQuest.MISTHALIN_MYSTERY);
		NPC abigale = npcBesidePlayer(5031, "Abigale");
		assertTrue(pass());
		assertStep("interact " + abigale + " [Talk-to]");

		// Varbit 3468 picks the step. Unset, the task talks to Abigale; at 5 it boards the
		// rowboat; at 135 it is done. The log is cleared so assertStep sees only the new action.
		client.varbits.put(3468, 5);
		TileObject rowboat = object(30108, "Rowboat");
		client.actionLog.clear();
		assertTrue(pass());
		assertStep("interact " + rowboat + " [Board]");

		client.varbits.put(3468, 135);
		assertDone();
	}

	@Test
	void misthalinMysteryTakesTheStepOfItsStageOnTheIsland()
	{
		select(QuesterQuest.MISTHALIN_MYSTERY);
		client.varbits.put(3468, 90);
		// At stage 90 on the island, the piano is chosen with its Play action, even though a
		// searchable fireplace sits on the same tile.
		client.localPlayer.setWorldLocation(new WorldPoint(1640, 4850, 0));
		TileObject piano = object(4212, "Piano", "Play");
		object(4213, "Fireplace", "Search");
		assertTrue(pass());
		assertStep("interact " + piano + " [Play]");
	}

	@Test
	void princeAliRescueWalksToLeelaUntilTheQuestIsDone()
	{
		select(QuesterQuest.PRINCE_ALI_RESCUE);
		// Varp 273 at 10 walks to 3288, 3180; at 50 to 3123, 3241; at 110 the quest is done.
		client.varps.put(273, 10);
		assertTrue(pass());
		assertEquals(List.of(walkTo(3288, 3180, 0)), actions());

		client.varps.put(273, 50);
		client.actionLog.clear();
		assertTrue(pass());
		assertEquals(List.of(walkTo(3123, 3241, 0)), actions());

		client.varps.put(273, 110);
		assertDone();
	}

	@Test
	void xMarksTheSpotWalksToTheSpotThenDigsUntilTheQuestIsDone()
	{
		select(QuesterQuest.X_MARKS_THE_SPOT);
		client.varbits.put(8063, 2);
		Item spade = new Item(952, "Spade", 1, "Dig");
		client.inventory.add(spade);
		// Two passes with the same state give two different steps: the walk to the spot first,
		// then the spade.
		assertTrue(pass());
		assertTrue(pass());
		assertEquals(walkTo(3230, 3209, 0), actions().get(0));
		assertTrue(actions().get(1).startsWith("interact " + spade));

		client.varbits.put(8063, 8);
		assertDone();
	}

	@Test
	void piratesTreasureFetchesTheSpadeUntilTheQuestIsDone()
	{
		select(QuesterQuest.PIRATES_TREASURE);
		assertTrue(pass());
		assertEquals(List.of(walkTo(3216, 3411, 1)), actions());

		client.varps.put(71, 4);
		assertDone();
	}

	@Test
	void romeoAndJulietTalksToFatherLawrenceUntilTheQuestIsDone()
	{
		select(QuesterQuest.ROMEO_AND_JULIET);
		client.varps.put(144, 30);
		NPC lawrence = npcBesidePlayer(5038, "Father Lawrence");
		assertTrue(pass());
		assertStep("interact " + lawrence);

		client.varps.put(144, 120);
		assertDone();
	}

	@Test
	void impCatcherWalksToTheBankWithNothingToFightWith()
	{
		select(QuesterQuest.IMP_CATCHER);
		assertTrue(pass());
		assertEquals(List.of(walkTo(3185, 3436, 0)), actions());

		client.varps.put(160, 2);
		assertDone();
	}

	@Test
	void witchsPotionPicksUpARatsTailUntilTheQuestIsDone()
	{
		select(QuesterQuest.WITCHS_POTION);
		client.varps.put(67, 1);
		WorldPoint here = client.localPlayer.getWorldLocation();
		// The rat's tail lies one tile from the player, and the pass picks it up with no walk
		// logged.
		TileItem tail = new TileItem(300, "Rat's tail", new WorldPoint(here.getX(), here.getY() + 1, 0));
		client.groundItems.add(tail);
		assertTrue(pass());
		assertStep("interact " + tail);

		client.varps.put(67, 3);
		assertDone();
	}

	@Test
	void witchsPotionGathersTheIngredientsBeforeStartingTheQuest()
	{
		select(QuesterQuest.WITCHS_POTION);
		// Before the quest starts, missing ingredients send the player to 3189, 3267. Once onion,
		// burnt meat and eye of newt are held and Hetty is beside the player, the pass talks to
		// her instead.
		assertTrue(pass());
		assertEquals(List.of(walkTo(3189, 3267, 0)), actions());

		client.inventory.add(new Item(1957, "Onion", 1));
		client.inventory.add(new Item(2146, "Burnt meat", 1));
		client.inventory.add(new Item(221, "Eye of newt", 1));
		NPC hetty = npcBesidePlayer(4619, "Hetty");
		client.actionLog.clear();
		assertTrue(pass());
		assertStep("interact " + hetty);
	}

	@Test
	void clientOfKourendTalksToVeosUntilTheQuestIsDone()
	{
		select(QuesterQuest.CLIENT_OF_KOUREND);
		client.varbits.put(5619, 2);
		NPC veos = npcBesidePlayer(10727, "Veos");
		assertTrue(pass());
		assertStep("interact " + veos);

		client.varbits.put(5619, 30);
		assertDone();
	}

	@Test
	void dwarfCannonClimbsTheWatchtowerForTheRemainsUntilTheQuestIsDone()
	{
		select(QuesterQuest.DWARF_CANNON);
		client.varps.put(0, 3);
		// At varp 0 value 3, a Climb-up ladder next to the player is climbed. Once the player
		// stands on plane 2 at 2570, 3441, the pass walks on to 2570, 3443.
		TileObject ladder = object(11, "Ladder", "Climb-up");
		assertTrue(pass());
		assertStep("interact " + ladder + " [Climb-up]");

		client.localPlayer.setWorldLocation(new WorldPoint(2570, 3441, 2));
		client.actionLog.clear();
		assertTrue(pass());
		assertStep(walkTo(2570, 3443, 2));

		client.varps.put(0, 11);
		assertDone();
	}

	@Test
	void naturalHistoryQuizWalksToOrlandoToStartWhenSelected()
	{
		select(QuesterQuest.NATURAL_HISTORY_QUIZ);
		assertTrue(pass());
		assertEquals(List.of(walkTo(1759, 4955, 0)), actions());

		// Another quest selected at its final value gives an idle pass, so the quiz task acts only
		// while its own quest is selected.
		select(QuesterQuest.ROMEO_AND_JULIET);
		client.varps.put(144, 120);
		assertDone();
	}

	@Test
	void belowIceMountainCollectsItemsThenStartsTheQuest()
	{
		select(QuesterQuest.BELOW_ICE_MOUNTAIN);
		assertTrue(pass());
		assertEquals(walkTo(3206, 3212, 0), actions().get(0));
		// While items are still missing, the manager's current task reads "Starting Quest".
		assertEquals("Starting Quest", host.plugin.getManager().getCurrentTask());

		// With id 995 at 15 and one each of the other three ids held, the pass moves from
		// collecting to walking to 3003, 3435.
		for (int id : new int[] {946, 2142, 995, 2309})
		{
			client.inventory.add(new Item(id, "", id == 995 ? 15 : 1));
		}
		client.actionLog.clear();
		assertTrue(pass());
		assertEquals(List.of(walkTo(3003, 3435, 0)), actions());

		NPC willow = npcBesidePlayer(10536, "Willow");
		client.actionLog.clear();
		assertTrue(pass());
		assertEquals(List.of("interact " + willow + " [Talk-to]"), actions());

		// Once the quest state is 1, the pass still returns true but logs nothing.
		client.questStates.put(Quest.BELOW_ICE_MOUNTAIN.getId(), 1);
		client.actionLog.clear();
		assertTrue(pass());
		assertTrue(actions().isEmpty());
	}

	@Test
	void anOpenQuestDialogIsAnsweredWithoutTalkingToTheNpcAgain()
	{
		// With a dialog open and continuable, each quest's pass answers it instead of interacting
		// with the NPC beside the player. Each case clears the log before its pass.
		client.dialogCanContinue = true;
		client.inventory.add(new Item(952, "Spade", 1));
		npcBesidePlayer(3643, "Redbeard Frank");
		select(QuesterQuest.PIRATES_TREASURE);
		assertTrue(pass());
		assertStep("invokeDialog");

		client.varps.put(273, 50);
		npcBesidePlayer(11579, "Prince Ali");
		select(QuesterQuest.PRINCE_ALI_RESCUE);
		client.actionLog.clear();
		assertTrue(pass());
		assertStep("invokeDialog");

		client.varps.put(273, 20);
		client.inventory.add(new Item(2421, "Ball of wool", 1));
		client.inventory.add(new Item(1957, "Onion", 1));
		npcBesidePlayer(4284, "Aggie");
		client.actionLog.clear();
		assertTrue(pass());
		// This stage may log more than one action, but every one must be a dialog answer.
		assertTrue(actions().stream().allMatch(action -> action.startsWith("invokeDialog")), actions()::toString);

		client.varps.put(160, 1);
		for (int id : new int[] {1470, 1472, 1474, 1476})
		{
			client.inventory.add(new Item(id, "Bead", 1));
		}
		npcBesidePlayer(7746, "Wizard Mizgog");
		select(QuesterQuest.IMP_CATCHER);
		client.actionLog.clear();
		// Only the single dialog answer is checked here, not the pass's return value.
		pass();
		assertStep("invokeDialog");
	}

	private TileObject object(int id, String name, String... actions)
	{
		WorldPoint here = client.localPlayer.getWorldLocation();
		TileObject object = new TileObject(id, name, new WorldPoint(here.getX(), here.getY() + 1, here.getPlane()),
			actions);
		client.objects.add(object);
		return object;
	}

	private void assertStep(String prefix)
	{
		// Exactly one action must be logged, so a caller taking a second step clears the log
		// first.
		assertEquals(1, actions().size(), actions()::toString);
		assertTrue(actions().get(0).startsWith(prefix), actions()::toString);
	}

	/** Nothing acts in a pass. */
	private void assertDone()
	{
		// Clears the log first so actions from earlier passes do not count, then requires a false
		// return and no new action.
		client.actionLog.clear();
		assertFalse(pass());
		assertTrue(actions().isEmpty(), actions()::toString);
	}
}
