// Stand-in for the RuneLite client's TitleComponent: one line of text, centred, in a colour.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private String text;
	@Builder.Default
	private Color color = Color.WHITE;

	@Override
	public Dimension render(Graphics2D graphics, int width)
	{
		String shown = getDrawnText();
		int height = graphics.getFontMetrics().getHeight();
		graphics.setColor(color);
		graphics.drawString(shown, (width - graphics.getFontMetrics().stringWidth(shown)) / 2,
			graphics.getFontMetrics().getAscent());
		return new Dimension(width, height);
	}

	/**
	 * The client's TitleComponent has no such method. Here the panel collects it as drawn text.
	 */
	@Override
	public String getDrawnText()
	{
		return text == null ? "" : text;
	}
}
