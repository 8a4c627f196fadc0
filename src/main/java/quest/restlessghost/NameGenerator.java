/*
 * Joins random syllables into a capitalized name, then appends a space and a random number,
 * trimming the syllables so the whole name stays within MAX_LENGTH.
 */
package quest.restlessghost;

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
		StringBuilder name = new StringBuilder();
		for (int i = 0, syllables = RandomUtil.randomInt(2, 3); i < syllables; i++)
		{
			name.append(SYLLABLES[RandomUtil.randomInt(0, SYLLABLES.length - 1)]);
		}
		name.setCharAt(0, Character.toUpperCase(name.charAt(0)));
		String digits = Integer.toString(RandomUtil.randomInt(0, 999));
		// The syllables may use 12 characters minus the space and the digits. "Tenvorbar" with
		// "42" may keep 9 letters, giving "Tenvorbar 42", exactly 12 characters.
		name.setLength(Math.min(name.length(), MAX_LENGTH - 1 - digits.length()));
		return name + " " + digits;
	}
}
