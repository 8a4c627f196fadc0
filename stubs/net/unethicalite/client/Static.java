// Stand-in for Unethicalite's Static: the one client (in-memory game) that the static API reads and acts on.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static
{
	private static volatile Client client = new Client();

	private Static()
	{
	}

	public static Client getClient()
	{
		return client;
	}

	/** The host sets the client it runs, as the loader does. */
	public static void setClient(Client newClient)
	{
		client = newClient;
	}
}
