// Stand-in for the RuneLite client's OverlayPosition: where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT
}
