/*
 * Runs the whole plug-in through HostTest's host: start-up and shut-down of the overlay and tasks,
 * game ticks posted on the event bus, the museum widget handler, the config proxy, and the menu,
 * chat and config-button handlers. Each test starts from a freshly started plug-in and reads the
 * client's action log to see what it did. Ticks posted on the bus finish their pass later, so
 * those tests poll the log with awaitActions. Direct calls such as pass() or the widget event are
 * checked at once.
 */
package gg.normetro.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.quest.example.ExampleClient;
import gg.normetro.quest.overlay.QuesterInfoBox;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.events.MenuActionProcessed;
import org.junit.jupiter.api.Test;
import quest.restlessghost.QuesterQuest;

class SquireQuesterTest extends HostTest
{
	/**
	 * The handler answers this question by clicking the widget whose text is "Two.".
	 */
	private static final String MUSEUM_QUESTION = "How many legs does a wyvern have?";

	@Test
	void startUpAddsTheOverlayAndCreatesTheTasksAndShutDownUndoesIt()
	{
		// After start-up there is exactly one overlay, the info box, and 18 tasks. Adding or
		// removing a task changes the 18.
		assertEquals(1, host.overlayManager.getOverlays().size());
		assertTrue(host.overlayManager.getOverlays().get(0) instanceof QuesterInfoBox);
		assertEquals(18, host.plugin.getManager().getTasks().size());

		host.stop();

		assertTrue(host.overlayManager.getOverlays().isEmpty());
		assertTrue(host.plugin.getManager().getTasks().isEmpty());
		// Once stopped, a selected quest at a stage that walks in the tick test (varbit 8063 at 2)
		// still yields no action when a tick is handed straight to onGameTick.
		client.varbits.put(8063, 2);
		select(QuesterQuest.X_MARKS_THE_SPOT);
		host.plugin.onGameTick(new GameTick());
		assertTrue(actions().isEmpty());
	}

	@Test
	void aGameTickRunsThePassOfTheSelectedQuestAndTheOverlayNamesItsTask() throws InterruptedException
	{
		select(QuesterQuest.X_MARKS_THE_SPOT);
		client.varbits.put(8063, 2);

		// A tick posted on the bus runs its pass asynchronously, so the test waits for the first
		// logged action before reading the log and the current task.
		host.eventBus.post(new GameTick());
		awaitActions(1);

		assertEquals(List.of(walkTo(3230, 3209, 0)), actions());
		assertEquals("Completing X Marks The Spot", host.plugin.getManager().getCurrentTask());
		// The overlay is drawn into a 258 by 80 image, and the returned text lines must name the
		// current task.
		List<String> drawn = host.renderOverlay(new BufferedImage(258, 80, BufferedImage.TYPE_INT_ARGB));
		assertTrue(drawn.stream().anyMatch(line -> line.contains("Completing X Marks The Spot")), drawn::toString);
	}

	@Test
	void aTickIsSkippedWhileThePreviousPassStillRuns() throws InterruptedException
	{
		select(QuesterQuest.NATURAL_HISTORY_QUIZ);
		// With Orlando beside the player, the first pass interacts with him. The dialog counts as
		// open only after dialogCanContinue is set below.
		NPC orlando = npcBesidePlayer(6001, "Orlando Smith");

		host.eventBus.post(new GameTick());
		awaitActions(1);
		// This tick arrives while the first pass is still running. It must be dropped, not queued:
		// even 500 ms later, after the dialog opens, the log holds one action.
		host.eventBus.post(new GameTick());
		Thread.sleep(200);
		client.dialogCanContinue = true;
		Thread.sleep(300);
		assertEquals(1, actions().size(), actions()::toString);
		assertTrue(actions().get(0).startsWith("interact " + orlando));

		// Only a tick posted after the first pass has ended runs a new pass, and that pass answers
		// the open dialog.
		host.eventBus.post(new GameTick());
		awaitActions(2);
		assertTrue(actions().get(1).startsWith("invokeDialog"));
	}

	@Test
	void aRegisteredTaskGetsTheClientsEventsOnlyWhileThePluginRuns()
	{
		// The right answer is the second of the three answer widgets, so a handler that clicked by
		// position instead of text would fail.
		Widget wrong = answer(WidgetInfo.VARROCK_MUSEUM_FIRST_ANSWER, "Four.");
		Widget right = answer(WidgetInfo.VARROCK_MUSEUM_SECOND_ANSWER, "Two.");
		answer(WidgetInfo.VARROCK_MUSEUM_THIRD_ANSWER, "Six.");
		answer(WidgetInfo.VARROCK_MUSEUM_QUESTION, MUSEUM_QUESTION);

		// The handler runs synchronously on the question's group id, so the log can be read
		// straight away.
		host.eventBus.post(new WidgetLoaded(WidgetInfo.VARROCK_MUSEUM_QUESTION.getGroupId()));
		assertEquals(1, actions().size());
		assertTrue(actions().get(0).startsWith("widgetAction " + right));
		assertFalse(actions().get(0).startsWith("widgetAction " + wrong));

		// The same event after stop adds nothing, so the handler's registration ends with the
		// plug-in.
		host.stop();
		host.eventBus.post(new WidgetLoaded(WidgetInfo.VARROCK_MUSEUM_QUESTION.getGroupId()));
		assertEquals(1, actions().size());
	}

	@Test
	void theMuseumHandlerIgnoresOtherInterfacesAndAnswersWithTags()
	{
		answer(WidgetInfo.VARROCK_MUSEUM_QUESTION, MUSEUM_QUESTION);
		// There is one answer widget, and its text carries colour tags. Neither the event for the
		// next group id nor the one for the question's group produces an action.
		answer(WidgetInfo.VARROCK_MUSEUM_FIRST_ANSWER, "<col=ff0000>Two.</col>");

		host.eventBus.post(new WidgetLoaded(WidgetInfo.VARROCK_MUSEUM_QUESTION.getGroupId() + 1));
		host.eventBus.post(new WidgetLoaded(WidgetInfo.VARROCK_MUSEUM_QUESTION.getGroupId()));

		assertTrue(actions().isEmpty());
	}

	@Test
	void theConfigAnswersItsStoredValuesElseTheDefaults()
	{
		SquireQuesterConfig config = host.configManager.getConfig(SquireQuesterConfig.class);
		// With nothing stored, the proxy returns the defaults: Tutorial Island and no ironman.
		assertEquals(QuesterQuest.TUTORIAL_ISLAND, config.quest());
		assertFalse(config.ironman());

		// The same proxy instance then returns the new values, so it reads storage on every call.
		host.config("quest", QuesterQuest.DWARF_CANNON);
		host.config("ironman", true);

		assertEquals(QuesterQuest.DWARF_CANNON, config.quest());
		assertTrue(config.ironman());
	}

	@Test
	void theMenuActionHandlerPrintsTheEvent()
	{
		MenuActionProcessed event = new MenuActionProcessed("Talk-to", "Cook");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so the printed event can be captured. The finally
		// block restores it even if posting throws.
		System.setOut(new PrintStream(printed, true));
		try
		{
			host.eventBus.post(event);
		}
		finally
		{
			System.setOut(out);
		}
		// trim drops the trailing line end. The rest must be exactly the event's toString.
		assertEquals(event.toString(), printed.toString().trim());
	}

	@Test
	void theChatAndConfigButtonHandlersStopOnTheirHiddenStringsAndTheBusGoesOn()
	{
		select(QuesterQuest.PIRATES_TREASURE);
		// With varp 71 at 1, a Pirate's Treasure pass walks, which shows the task acts before the
		// events are sent.
		client.varps.put(71, 1);
		assertTrue(pass());
		assertEquals(List.of(walkTo(2928, 3144, 0)), actions());
		client.actionLog.clear();

		// The plug-in's own handlers throw on this chat text and on the copyGear button. The bus
		// must still deliver the message to the registered pirate task, after which its pass
		// returns true but logs nothing.
		host.eventBus.post(new ChatMessage("Yarr"));
		host.eventBus.post(new ConfigButtonClicked(ExampleClient.CONFIG_GROUP, "copyGear"));

		// Afterwards the plug-in is disabled and no copyGear value has been stored.
		assertFalse(host.plugin.isEnabled());
		assertNull(host.configManager.getConfiguration(ExampleClient.CONFIG_GROUP, "copyGear"));
		assertTrue(pass());
		assertTrue(actions().isEmpty(), "the pirate task got the chat message after the plug-in's handler threw");
	}

	private Widget answer(WidgetInfo info, String text)
	{
		// The widget is built from the WidgetInfo's group and child ids with -1 as the third
		// argument, then added to the client so lookups find it.
		Widget widget = new Widget(info.getGroupId(), info.getChildId(), -1, text);
		client.widgets.add(widget);
		return widget;
	}
}
