package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

/**
 * One step of the plug-in's work. A pass of the {@link TaskManager} runs the tasks in order until one's
 * {@link #run()} returns true. Tasks run off the client's thread, so they may sleep.
 */
public abstract class Task
{
	/** The length of a game tick. */
	public static final long TICK_MILLIS = 600;

	private static final long POLL_MILLIS = 50;

	/**
	 * @return true when this task acted, which ends the pass
	 */
	public abstract boolean run();

	protected void sleep(int ticks)
	{
		sleepWhile(ticks, () -> true);
	}

	/**
	 * Waits while the condition holds, at most the given number of game ticks.
	 */
	protected void sleepWhile(int ticks, BooleanSupplier condition)
	{
		long deadline = System.currentTimeMillis() + ticks * TICK_MILLIS;
		try
		{
			for (long left = deadline - System.currentTimeMillis(); left > 0 && condition.getAsBoolean();
				left = deadline - System.currentTimeMillis())
			{
				Thread.sleep(Math.min(left, POLL_MILLIS));
			}
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
