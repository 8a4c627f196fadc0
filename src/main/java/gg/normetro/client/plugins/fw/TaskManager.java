package gg.normetro.client.plugins.fw;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the plug-in's tasks in their order and runs a pass over them. One instance is shared by the
 * plug-in, its overlay and the tasks that inject it.
 */
public class TaskManager
{
	private final List<Task> tasks = new CopyOnWriteArrayList<>();

	private volatile String currentTask;

	public List<Task> getTasks()
	{
		return List.copyOf(tasks);
	}

	public void setTasks(List<? extends Task> newTasks)
	{
		tasks.clear();
		tasks.addAll(newTasks);
		currentTask = null;
	}

	/**
	 * Runs the tasks in order until one's run() returns true.
	 *
	 * @return whether a task acted
	 */
	public boolean runPass()
	{
		for (Task task : tasks)
		{
			currentTask = nameOf(task);
			if (task.run())
			{
				return true;
			}
		}
		currentTask = null;
		return false;
	}

	/**
	 * @return the TaskDesc name of the task running, or of the one that acted last pass; null when none did
	 */
	public String getCurrentTask()
	{
		return currentTask;
	}

	public static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	private static String nameOf(Task task)
	{
		return describe(task).name();
	}
}
