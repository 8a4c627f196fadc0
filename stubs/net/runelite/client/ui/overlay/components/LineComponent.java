// Stand-in for the RuneLite client's LineComponent: a text on the left and one on the right of a line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private String left;
	private String right;

	@Override
	public Dimension render(Graphics2D graphics, int width)
	{
		String shownLeft = left == null ? "" : left;
		String shownRight = right == null ? "" : right;
		int ascent = graphics.getFontMetrics().getAscent();
		graphics.setColor(Color.WHITE);
		graphics.drawString(shownLeft, 0, ascent);
		graphics.drawString(shownRight, width - graphics.getFontMetrics().stringWidth(shownRight), ascent);
		return new Dimension(width, graphics.getFontMetrics().getHeight());
	}

	@Override
	public String getDrawnText()
	{
		return ((left == null ? "" : left) + " " + (right == null ? "" : right)).trim();
	}
}
