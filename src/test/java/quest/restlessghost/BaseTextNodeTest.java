/*
 * Tests appendText on a BaseTextNode subclass with fixed check and getTitle, covering the
 * separator it inserts for null, empty and non-empty text and for a null addition.
 */
package quest.restlessghost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.Client;
import org.junit.jupiter.api.Test;

class BaseTextNodeTest
{
	private static BaseTextNode node(String text)
	{
		// Only check and getTitle are supplied here; appendText and the text accessors come from
		// BaseTextNode.
		BaseTextNode node = new BaseTextNode()
		{
			@Override
			public boolean check(Client client)
			{
				return true;
			}

			@Override
			public String getTitle()
			{
				return "node";
			}
		};
		node.setText(text);
		return node;
	}

	private static String appended(String text, String more)
	{
		BaseTextNode node = node(text);
		node.appendText(more);
		return node.getText();
	}

	@Test
	void appendingToNoTextAddsNoSeparatorAndNeverGivesNull()
	{
		assertEquals("quest", appended(null, "quest"));
		assertEquals("", appended(null, null));
	}

	@Test
	void appendingToATextPutsASeparatorThatDependsOnWhetherTheTextIsEmpty()
	{
		String fromEmpty = appended("", "quest");
		String fromText = appended("step", "quest");

		assertTrue(fromEmpty.endsWith("quest"));
		assertTrue(fromText.startsWith("step") && fromText.endsWith("quest"));
		// Each separator is whatever lies between the starting text and "quest". The two must
		// differ, and appending null to "step" still adds the non-empty-text separator.
		String emptySeparator = fromEmpty.substring(0, fromEmpty.length() - "quest".length());
		String textSeparator = fromText.substring("step".length(), fromText.length() - "quest".length());
		assertNotEquals(emptySeparator, textSeparator);
		assertEquals("step" + textSeparator, appended("step", null));
	}
}
