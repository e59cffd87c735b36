package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.Task;

/**
 * The project's tasks in outline order.
 */
public class TaskRegistry
{
    private LinkedList tasks = new LinkedList();

    public TaskRegistry(ProjectLoader project)
    {
    }

    /**
     * @return whether a task with that unique id may join the registry: it has one, and the
     * registry holds no task with it yet
     */
    public static boolean accepts(TaskRegistry registry, Integer uniqueId)
    {
        // The null test must come first: findByUniqueId calls uniqueId.equals, so a null id would
        // throw there.
        return null != uniqueId && null == registry.findByUniqueId(uniqueId);
    }

    /**
     * @return a copy of the registry's list of tasks
     */
    public static LinkedList getAllTasks(TaskRegistry registry)
    {
        // Changing the copy leaves the registry as it is, unlike getTasks, which hands out the
        // registry's own list.
        return new LinkedList(registry.tasks);
    }

    public void add(TaskWrapper task)
    {
        this.tasks.add(task);
    }

    public LinkedList getTasks()
    {
        return this.tasks;
    }

    public TaskWrapper findByTask(Task task)
    {
        for (Object aTask : this.tasks)
        {
            TaskWrapper wrapper = (TaskWrapper)aTask;
            // Matches by identity, so it finds only the wrapper of that very MPXJ task object.
            if (wrapper.getTask() == task)
            {
                return wrapper;
            }
        }
        return null;
    }

    public TaskWrapper findByUniqueId(Integer uniqueId)
    {
        for (Object aTask : this.tasks)
        {
            TaskWrapper wrapper = (TaskWrapper)aTask;
            // Calls equals on the argument, so a null id throws here, while a wrapper whose id is
            // null simply never matches.
            if (uniqueId.equals(wrapper.getUniqueId()))
            {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * Puts a merged subproject's tasks right after the task that stands for the subproject
     * (at the end when the registry does not hold that task).
     */
    public void insertSubprojectTasks(TaskWrapper task, LinkedList subprojectTasks)
    {
        int index = this.tasks.indexOf(task);
        if (index < 0)
        {
            this.tasks.addAll(subprojectTasks);
        }
        else
        {
            // index + 1 puts the merged tasks after the host, in the order of subprojectTasks.
            this.tasks.addAll(index + 1, subprojectTasks);
        }
    }
}
