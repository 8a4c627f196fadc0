package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in that works through its {@link #tasks()}: it creates them with its injector when it starts,
 * and runs a pass of them once a game tick, off the client's thread because tasks sleep. A tick is
 * skipped while the previous pass still runs.
 */
@Slf4j
public abstract class SquirePlugin extends Plugin
{
	@Getter
	private final TaskManager manager = new TaskManager();

	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	private ExecutorService passes;

	private Future<?> pass;

	/**
	 * @return the task classes, in the order a pass runs them
	 */
	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void startUp()
	{
		Injector taskInjector = injector.createChildInjector(
			binder -> binder.bind(TaskManager.class).toInstance(manager));
		List<Task> created = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			Task task = (Task) taskInjector.getInstance(type);
			if (TaskManager.describe(task).register())
			{
				eventBus.register(task);
			}
			created.add(task);
		}
		manager.setTasks(created);
		passes = Executors.newSingleThreadExecutor();
		onStart();
	}

	@Override
	public void shutDown()
	{
		passes.shutdownNow();
		for (Task task : manager.getTasks())
		{
			eventBus.unregister(task);
		}
		manager.setTasks(List.of());
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (passes.isShutdown() || pass != null && !pass.isDone())
		{
			return;
		}
		pass = passes.submit(() ->
		{
			try
			{
				manager.runPass();
			}
			catch (RuntimeException e)
			{
				log.warn("Task pass failed", e);
			}
		});
	}
}
