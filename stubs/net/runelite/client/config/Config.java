// Stand-in for the RuneLite client's Config: the type of a plug-in's config interface.
package net.runelite.client.config;

public interface Config
{
}
