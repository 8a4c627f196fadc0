/*
 * Runs the plug-in against a scripted game. The constructor wires one shared set of host objects
 * into Guice, start and stop bracket the plug-in's life, and main passes each scenario line to
 * apply. Every line is applied before any tick runs: apply changes client state, writes config,
 * posts an event at once, or returns a tick count. main then posts the summed ticks as GameTicks
 * and renders the overlay after each one.
 */
package gg.normetro.quest.example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.overlay.QuesterInfoBox;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.MenuActionProcessed;
import net.unethicalite.client.Static;

/**
 * Does the client's part for the plug-in, on the stand-in host in stubs/: builds the injector, loads the
 * plug-in as the client does, sets the stand-in game's state from a scenario file, posts the events and
 * the game ticks, then prints the action log and the overlay's text.
 */
public class ExampleClient
{
	/** The config group of SquireQuesterConfig. */
	public static final String CONFIG_GROUP = "squirequester";

	public final Client client = new Client();
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireQuester plugin = new SquireQuester();

	public ExampleClient()
	{
		// Set before the injector is built so that static helpers the tasks call, such as
		// Static.getClient, read this same client.
		Static.setClient(client);
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		// Guice injects the @Inject fields of instances bound with toInstance when an injector is
		// built, so this fills the plug-in's injector and event bus. Installing the plug-in as a
		// module adds its own bindings.
		injector.createChildInjector(binder ->
		{
			binder.bind(SquireQuester.class).toInstance(plugin);
			binder.install(plugin);
		});
	}

	public void start()
	{
		// startUp must come first because it creates the executor that onGameTick checks, and a
		// tick delivered before then would find none.
		plugin.startUp();
		eventBus.register(plugin);
	}

	public void stop()
	{
		// Unregistering first keeps ticks from reaching the plug-in after shutDown has stopped its
		// executor and cleared its tasks.
		eventBus.unregister(plugin);
		plugin.shutDown();
	}

	public void config(String key, Object value)
	{
		// Written under the group that SquireQuesterConfig declares, as in config("quest",
		// "DWARF_CANNON").
		configManager.setConfiguration(CONFIG_GROUP, key, value);
	}

	/** Renders the overlay as the client draws it, and returns the text it drew. */
	public List<String> renderOverlay(BufferedImage image)
	{
		// Expects the plug-in's first registered overlay to be its info box. The same image is
		// passed on every tick, so each render draws over the last one.
		QuesterInfoBox overlay = (QuesterInfoBox) overlayManager.getOverlays().get(0);
		Graphics2D graphics = image.createGraphics();
		overlay.render(graphics);
		graphics.dispose();
		return overlay.getPanelComponent().getDrawnText();
	}

	/**
	 * Applies one scenario line: game state, config, an event to post, or the ticks to run.
	 *
	 * @return the ticks to run, when the line sets them, else 0
	 */
	int apply(String line)
	{
		// The command word is split off once; args holds the remaining words and rest holds their
		// raw text. For "varp 5 3", words is [varp, 5 3], args is [5, 3] and rest is "5 3". A bare
		// command gives no args and an empty rest.
		String[] words = line.trim().split("\\s+", 2);
		String[] args = words.length > 1 ? words[1].split("\\s+") : new String[0];
		String rest = words.length > 1 ? words[1] : "";
		switch (words[0])
		{
			case "quest":
			case "ironman":
				config(words[0], rest);
				break;
			case "player":
				client.localPlayer.setWorldLocation(point(args, 0));
				break;
			case "animation":
				client.localPlayer.setAnimation(Integer.parseInt(rest));
				break;
			case "varp":
				client.varps.put(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				break;
			case "varbit":
				client.varbits.put(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				break;
			case "queststate":
				client.questStates.put(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				break;
			case "inventory":
			case "equipment":
			case "bank":
				// Item lines read "<id> <number> name|action|...". tail skips the two numbers, the
				// first field is the name and any further fields are actions, so "inventory 14 1
				// Railing|Use" adds id 14 with 1, name Railing and action Use.
				String[] item = tail(rest, 2);
				Item added = new Item(Integer.parseInt(args[0]), item[0], Integer.parseInt(args[1]),
					Arrays.copyOfRange(item, 1, item.length));
				(words[0].equals("inventory") ? client.inventory
					: words[0].equals("bank") ? client.bank : client.equipment).add(added);
				break;
			case "npc":
				String[] npc = tail(rest, 4);
				client.npcs.add(new NPC(Integer.parseInt(args[0]), npc[0], point(args, 1),
					Arrays.copyOfRange(npc, 1, npc.length)));
				break;
			case "object":
				String[] object = tail(rest, 4);
				client.objects.add(new TileObject(Integer.parseInt(args[0]), object[0], point(args, 1),
					Arrays.copyOfRange(object, 1, object.length)));
				break;
			case "grounditem":
				client.groundItems.add(new TileItem(Integer.parseInt(args[0]), tail(rest, 4)[0], point(args, 1)));
				break;
			case "widget":
				String[] widget = tail(rest, 3);
				client.widgets.add(new Widget(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
					Integer.parseInt(args[2]), widget[0], Arrays.copyOfRange(widget, 1, widget.length)));
				break;
			case "dialog":
				// Each dialog line replaces the whole dialog state. "continue" alone sets the
				// continue flag, "options A|B" lists the options with the flag off, and any other
				// text leaves both cleared.
				client.dialogCanContinue = rest.equals("continue");
				client.dialogOptions.clear();
				if (rest.startsWith("options "))
				{
					client.dialogOptions.addAll(Arrays.asList(rest.substring("options ".length()).split("\\|")));
				}
				break;
			case "open":
				// These flags are only ever set here, never cleared, so "open bank" followed by
				// "open shop" leaves both open.
				client.bankOpen |= rest.equals("bank");
				client.shopOpen |= rest.equals("shop");
				break;
			case "hintarrow":
				// Picks the first NPC already added with that id, so its npc line must come
				// earlier; if there is none, the arrow becomes null.
				client.hintArrowNpc = client.npcs.stream().filter(n -> n.getId() == Integer.parseInt(args[0]))
					.findFirst().orElse(null);
				break;
			case "chat":
				eventBus.post(new ChatMessage(rest));
				break;
			case "widgetloaded":
				eventBus.post(new WidgetLoaded(Integer.parseInt(rest)));
				break;
			case "configbutton":
				eventBus.post(new ConfigButtonClicked(args[0], args[1]));
				break;
			case "menuaction":
				// Unlike the other cases, this splits the whole line and skips only the command
				// word. "menuaction Talk-to|Captain Lawgof" posts option Talk-to and target
				// Captain Lawgof; with no '|', the target is null.
				String[] menu = tail(line, 1);
				eventBus.post(new MenuActionProcessed(menu[0], menu.length > 1 ? menu[1] : null));
				break;
			case "ticks":
				return Integer.parseInt(rest);
			default:
				throw new IllegalArgumentException("Unknown scenario line: " + line);
		}
		return 0;
	}

	private static WorldPoint point(String[] args, int from)
	{
		return new WorldPoint(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]),
			Integer.parseInt(args[from + 2]));
	}

	/** The '|'-separated fields that follow the first words of a line, such as a name and its actions. */
	private static String[] tail(String rest, int words)
	{
		// Splitting into at most words + 1 pieces lets the last piece keep its inner spaces. With
		// 4, "3 2567 3460 0 Captain Lawgof|Talk-to" yields "Captain Lawgof|Talk-to" and then
		// [Captain Lawgof, Talk-to]. A line with only words tokens or fewer throws
		// ArrayIndexOutOfBoundsException.
		return rest.trim().split("\\s+", words + 1)[words].split("\\|");
	}

	public static void main(String[] args) throws IOException, InterruptedException
	{
		ExampleClient host = new ExampleClient();
		host.start();
		int ticks = 0;
		for (String line : Files.readAllLines(Path.of(args[0])))
		{
			if (!line.isBlank() && !line.startsWith("#"))
			{
				ticks += host.apply(line);
			}
		}
		List<String> overlay = new ArrayList<>();
		BufferedImage image = new BufferedImage(258, 80, BufferedImage.TYPE_INT_ARGB);
		// Each GameTick lets the plug-in start a pass on its own thread, and a tick that arrives
		// while a pass still runs is skipped. The 600 ms wait matches Task.TICK_MILLIS, so tasks
		// that sleep by ticks see about one tick per post.
		for (int tick = 0; tick < ticks; tick++)
		{
			host.eventBus.post(new GameTick());
			Thread.sleep(600);
			// Only the last render's text is kept. With zero ticks the list stays empty and the
			// image is written undrawn.
			overlay = host.renderOverlay(image);
		}
		host.stop();
		System.out.println("Actions:");
		host.client.actionLog.forEach(action -> System.out.println("  " + action));
		System.out.println("Overlay:");
		overlay.forEach(text -> System.out.println("  " + text));
		File png = new File(args.length > 1 ? args[1] : "target/overlay.png");
		png.getParentFile().mkdirs();
		ImageIO.write(image, "png", png);
		System.out.println("Overlay drawn to " + png);
	}
}
