// Stand-in for the RuneLite client's PanelComponent: draws its children one under another, on a dark
// background, and keeps the text that it drew last.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
public class PanelComponent
{
	private static final int BORDER = 4;

	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	@Setter
	private Dimension preferredSize = new Dimension(129, 0);
	/** The lines of text drawn by the last render. */
	private List<String> drawnText = List.of();

	public Dimension render(Graphics2D graphics)
	{
		int width = preferredSize.width;
		int height = BORDER + children.size() * (graphics.getFontMetrics().getHeight() + 1) + BORDER;
		graphics.setColor(new Color(30, 30, 30, 200));
		graphics.fillRect(0, 0, width, height);
		List<String> drawn = new ArrayList<>();
		int y = BORDER;
		for (LayoutableRenderableEntity child : children)
		{
			graphics.translate(BORDER, y);
			int childHeight = child.render(graphics, width - 2 * BORDER).height;
			graphics.translate(-BORDER, -y);
			y += childHeight + 1;
			drawn.add(child.getDrawnText());
		}
		drawnText = drawn;
		return new Dimension(width, height);
	}
}
