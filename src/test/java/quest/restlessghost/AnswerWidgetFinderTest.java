/*
 * Checks that AnswerWidgetFinder.find returns the widget, among the given packed ids, whose text
 * answers the question, and null when the question is unknown or no widget holds its answer.
 */
package quest.restlessghost;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;

class AnswerWidgetFinderTest
{
	private final Client client = new Client();
	/**
	 * Packed ids put group 533 in the high 16 bits and the child in the low bits, e.g. 533 << 16 |
	 * 29 = 34930717.
	 */
	private final int[] answerIds = {533 << 16 | 29, 533 << 16 | 30, 533 << 16 | 31};

	private Widget answer(int child, String text)
	{
		Widget widget = new Widget(533, child, -1, text);
		client.widgets.add(widget);
		return widget;
	}

	@Test
	void picksTheWidgetHoldingTheRightAnswerOfThree()
	{
		answer(29, "Rain.");
		Widget right = answer(30, "Sunlight.");
		answer(31, "Fire.");

		assertSame(right, AnswerWidgetFinder.find(client, "How does a lizard regulate body heat?", answerIds));
		// The same question with a colour tag and a line break inside it still finds the widget.
		assertSame(right, AnswerWidgetFinder.find(client, "<col=000080>How does a lizard\nregulate body heat?", answerIds));
	}

	@Test
	void answersNullForAnUnknownQuestionOrWhenNoWidgetHoldsTheAnswer()
	{
		answer(29, "Sunlight.");

		assertNull(AnswerWidgetFinder.find(client, "What is the airspeed of a swallow?", answerIds));
		assertNull(AnswerWidgetFinder.find(client, "How many legs does a wyvern have?", answerIds));
	}
}
