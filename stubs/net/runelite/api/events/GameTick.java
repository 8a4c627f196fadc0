// Stand-in for the RuneLite client event GameTick, which the client posts once a game tick (600 ms).
package net.runelite.api.events;

public class GameTick
{
}
