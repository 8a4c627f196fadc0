package quest.restlessghost;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Makes display names within the game's rules: letters, digits and spaces, at most 12 characters.
 */
final class NameGenerator
{
	static final int MAX_LENGTH = 12;

	private static final String[] SYLLABLES = {
		"ka", "ro", "mi", "ten", "sa", "vor", "li", "dan", "el", "qu", "bar", "zo", "fin", "ny", "gal", "mo"
	};

	private NameGenerator()
	{
	}

	static String randomName()
	{
		ThreadLocalRandom random = ThreadLocalRandom.current();
		StringBuilder name = new StringBuilder();
		for (int i = 0, syllables = 2 + random.nextInt(2); i < syllables; i++)
		{
			name.append(SYLLABLES[random.nextInt(SYLLABLES.length)]);
		}
		name.setCharAt(0, Character.toUpperCase(name.charAt(0)));
		String digits = Integer.toString(random.nextInt(1000));
		name.setLength(Math.min(name.length(), MAX_LENGTH - 1 - digits.length()));
		return name + " " + digits;
	}
}
