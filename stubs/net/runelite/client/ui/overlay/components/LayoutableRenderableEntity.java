// Stand-in for the RuneLite client's LayoutableRenderableEntity: a component drawn in a panel, at the panel's width.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	/** Draws the component at the origin, the given width wide, and returns its size. */
	Dimension render(Graphics2D graphics, int width);

	/** The text the component draws. */
	String getDrawnText();
}
