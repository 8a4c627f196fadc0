/*
 * Finds the answer widget that shows the right answer to a quiz question. Questions and answers
 * are normalized once, when the class loads, into one map. find normalizes the question the same
 * way, looks it up, and compares each candidate widget's normalized text with the stored answer,
 * so tags, case and spacing never affect a match.
 */
package quest.restlessghost;

import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.util.Text;

/**
 * Answers the Natural History quiz: the museum displays' questions and their right answers.
 */
final class AnswerWidgetFinder
{
	/**
	 * Both keys and values are normalized as they are collected. toMap throws on duplicate keys,
	 * so two questions that normalize to the same text would stop the class from loading; repeated
	 * answers such as Squamata. are fine. The trailing periods are kept, so a widget matches only
	 * if its text ends with the same period.
	 */
	private static final Map<String, String> ANSWERS = Stream.of(
		// Lizard
		Map.entry("How does a lizard regulate body heat?", "Sunlight."),
		Map.entry("Who discovered how to kill lizards?", "The Slayer Masters."),
		Map.entry("How many eyes does a lizard have?", "Three."),
		Map.entry("What order do lizards belong to?", "Squamata."),
		Map.entry("What happens when a lizard becomes cold?", "It becomes sleepy."),
		Map.entry("Lizard skin is made of the same substance as?", "Hair."),
		// Tortoise
		Map.entry("What is the name of the oldest tortoise ever recorded?", "Mibbiwocket."),
		Map.entry("What is a tortoise's favourite food?", "Vegetables."),
		Map.entry("Name the explorer who discovered the world's oldest tortoise.", "Admiral Bake."),
		Map.entry("How does the tortoise protect itself?", "Hard shell."),
		Map.entry("If a tortoise had twenty rings on its shell, how old would it be?", "Twenty years."),
		Map.entry("Which race breeds tortoises for battle?", "Gnomes."),
		// Dragon
		Map.entry("What is considered a delicacy by dragons?", "Runite."),
		Map.entry("What is the best defence against a dragon's attack?", "Anti dragon-breath shield."),
		Map.entry("How long do dragons live?", "Unknown."),
		Map.entry("Which of these is not a type of dragon?", "Elemental."),
		Map.entry("What is the favoured territory of a dragon?", "Old battle sites."),
		Map.entry("Approximately how many feet tall do dragons stand?", "Twelve."),
		// Wyvern
		Map.entry("How did the wyverns die?", "Ice age."),
		Map.entry("How many legs does a wyvern have?", "Two."),
		Map.entry("Where have wyvern bones been found?", "Asgarnia."),
		Map.entry("Which genus does the wyvern theoretically belong to?", "Reptiles."),
		Map.entry("What are the wyverns' closest relations?", "Dragons."),
		Map.entry("What is the ambient temperature of wyvern bones?", "Below room temperature."),
		// Snake
		Map.entry("What is snake venom adapted from?", "Stomach acid."),
		Map.entry("Aside from their noses, what do snakes use to smell?", "Tongue."),
		Map.entry("If a snake sticks its tongue out at you, what is it doing?", "Seeing how you smell."),
		Map.entry("If some snakes use venom to kill their prey, what do other snakes use?", "Constriction."),
		Map.entry("Lizards and snakes belong to the same order - what is it?", "Squamata."),
		Map.entry("Which habitat do snakes prefer?", "Anywhere."),
		// Sea slug
		Map.entry("We assume that sea slugs have a stinging organ on their soft skin - what is it called?",
			"Nematocysts."),
		Map.entry("Why has the museum never examined a live sea slug?", "The researchers keep vanishing."),
		Map.entry("What do we think the sea slug feeds upon?", "Seaweed."),
		Map.entry("What are the two fangs presumed to be used for?", "Defense or display."),
		Map.entry("Off of which coastline would you find sea slugs?", "Ardougne."),
		Map.entry("In what way are sea slugs similar to snails?", "They have a hard shell."),
		// Kalphite Queen
		Map.entry("Kalphites are ruled by a...?", "Pasha."),
		Map.entry("What is the lowest caste in kalphite society?", "Worker."),
		Map.entry("What are the armoured plates on a kalphite called?", "Lamellae."),
		Map.entry("Are kalphites carnivores, herbivores or omnivores?", "Carnivores."),
		Map.entry("What are kalphites assumed to have evolved from?", "Scarab beetles."),
		Map.entry("Name the prominent figure in kalphite mythology?", "Scabaras."),
		// Terrorbird
		Map.entry("What is a terrorbird's preferred food?", "Anything."),
		Map.entry("Who use terrorbirds as mounts?", "Gnomes."),
		Map.entry("Where do terrorbirds get most of their water?", "Eating plants."),
		Map.entry("How many claws do terrorbirds have?", "Four."),
		Map.entry("What do terrorbirds eat to aid digestion?", "Stones."),
		Map.entry("How many teeth do terrorbirds have?", "0."),
		// Penguin
		Map.entry("Which sense do penguins rely on when hunting?", "Sight."),
		Map.entry("Which skill seems unusual for the penguins to possess?", "Planning."),
		Map.entry("How do penguins keep warm?", "A layer of fat."),
		Map.entry("What is the preferred climate for penguins?", "Cold."),
		Map.entry("Describe the behaviour of penguins?", "Social."),
		Map.entry("When do penguins fast?", "During breeding."),
		// Mole
		Map.entry("What habitat do moles prefer?", "Subterranean."),
		Map.entry("Why are moles considered to be an agricultural pest?", "They dig holes."),
		Map.entry("Who discovered giant moles?", "Wyson the Gardener."),
		Map.entry("What would you call a group of young moles?", "A labour."),
		Map.entry("What is a mole's favourite food?", "Insects and other invertebrates."),
		Map.entry("Which family do moles belong to?", "The Talpidae family."),
		// Camel
		Map.entry("What is produced by feeding chilli to a camel?", "Toxic dung."),
		Map.entry("If an ugthanki has one, how many does a bactrian have?", "Two."),
		Map.entry("Camels: herbivore, carnivore or omnivore?", "Omnivore."),
		Map.entry("What is the usual mood for a camel?", "Annoyed."),
		Map.entry("Where would you find an ugthanki?", "Al Kharid."),
		Map.entry("Which camel byproduct is known to be very nutritious?", "Milk."),
		// Leech
		Map.entry("What is special about the shape of a leech's body?", "It can flatten itself."),
		Map.entry("How does a leech change when it feeds?", "It doubles in size."),
		Map.entry("What is the favoured habitat of leeches?", "Water."),
		Map.entry("What does a leech feed on?", "Blood."))
		.collect(Collectors.toMap(entry -> normalize(entry.getKey()), entry -> normalize(entry.getValue())));

	private AnswerWidgetFinder()
	{
	}

	/**
	 * @return the answer widget whose text is the right answer to the question, or null when the question
	 * is not known or no widget holds its answer
	 */
	static Widget find(Client client, String question, int[] answerWidgetIds)
	{
		// A null question returns null before normalize is reached, and an unknown question
		// returns null without reading any widget.
		String answer = question == null ? null : ANSWERS.get(normalize(question));
		if (answer == null)
		{
			return null;
		}
		// Widgets are tried in the given order and the first match wins; an empty id array gives
		// null.
		for (int id : answerWidgetIds)
		{
			Widget widget = client.getWidget(id);
			// Widgets that are not loaded or have no text are skipped rather than failing the
			// search. For "How many legs does a wyvern have?" with widget texts "Four." and
			// "Two.", the second widget is returned.
			if (widget != null && widget.getText() != null && normalize(widget.getText()).equals(answer))
			{
				return widget;
			}
		}
		return null;
	}

	private static String normalize(String text)
	{
		// Tags are removed first. Each run of whitespace, line breaks included, then becomes one
		// space before trimming, and Locale.ROOT keeps the lowercasing the same under any default
		// locale. "<b>How  many eyes</b> does a lizard have? " becomes "how many eyes does a
		// lizard have?".
		return Text.removeTags(text).replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT);
	}
}
