/*
 * Tests merging subproject tasks into a task registry. It builds a main project with a host task
 * and a later task, plus a subproject whose second task follows the first. It wraps them all for a
 * RegistryLoader and renumbers the subproject wrappers under the host. It then checks where the
 * merged wrappers sit, that the predecessor link resolves to a merged wrapper, and which pairs of
 * tasks may link.
 */
package com.brabeza;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Task;

import org.junit.Test;

public class TaskRegistryTest
{
    static Date day(int dayOfMonth)
    {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes seconds and milliseconds, so two calls for the same day give equal
        // dates.
        calendar.clear();
        calendar.set(2024, Calendar.JANUARY, dayOfMonth, 8, 0);
        return calendar.getTime();
    }

    static Task task(ProjectFile file, Task parent, String name, int start, int finish)
    {
        // A null parent makes a top-level task; otherwise the new task is a child of parent.
        Task task = (null == parent ? file.addTask() : parent.addTask());
        task.setName(name);
        task.setStart(day(start));
        task.setFinish(day(finish));
        return task;
    }

    /** Merged subproject tasks are renumbered by the offset and linked through it. */
    @Test
    public void subprojectTasksLinkThroughTheirOffset()
    {
        ProjectFile main = new ProjectFile();
        Task host = task(main, null, "Subproject", 8, 12);
        Task after = task(main, null, "After", 12, 13);
        ProjectFile sub = new ProjectFile();
        Task first = task(sub, null, "First", 8, 9);
        Task second = task(sub, null, "Second", 9, 12);
        second.addPredecessor(first, RelationType.FINISH_START, null);

        RegistryLoader loader = new RegistryLoader();
        TaskWrapper hostWrapper = new TaskWrapper(host, 0, loader);
        loader.registry.add(hostWrapper);
        loader.registry.add(new TaskWrapper(after, 0, loader));
        java.util.LinkedList merged = new java.util.LinkedList();
        for (Task task : sub.getAllTasks())
        {
            TaskWrapper wrapper = new TaskWrapper(task, 1000, loader);
            // Shifts each subproject id by 1000, so a wrapper that reports 1 becomes 1001.
            wrapper.setUniqueId(1000 + wrapper.getUniqueId().intValue());
            wrapper.setParent(hostWrapper);
            merged.add(wrapper);
        }
        loader.registry.insertSubprojectTasks(hostWrapper, merged);
        TaskWrapper firstWrapper = (TaskWrapper)merged.getFirst();
        TaskWrapper secondWrapper = (TaskWrapper)merged.getLast();

        // The two merged wrappers must sit right after the host, at positions 1 and 2, ahead of
        // the After task.
        assertEquals(merged, loader.registry.getTasks().subList(1, 3));
        assertSame(after, ((TaskWrapper)loader.registry.getTasks().getLast()).getTask());
        secondWrapper.resolvePredecessors(loader);
        PredecessorList predecessors = (PredecessorList)secondWrapper.getValue(9);
        assertEquals(1, predecessors.getLinks().size());
        assertSame(firstWrapper, ((PredecessorLink)predecessors.getLinks().getFirst()).getTask());
        // Links are allowed between the two merged tasks, but not from a task to itself or between
        // the host and its subproject tasks.
        assertTrue(firstWrapper.canPrecede(secondWrapper.getUniqueId()));
        assertFalse(firstWrapper.canPrecede(firstWrapper.getUniqueId()));
        assertFalse(hostWrapper.canPrecede(firstWrapper.getUniqueId()));
        assertFalse(firstWrapper.canPrecede(hostWrapper.getUniqueId()));
        assertFalse(TaskRegistry.accepts(loader.registry, Integer.valueOf(1001)));
        assertTrue(TaskRegistry.accepts(loader.registry, Integer.valueOf(3)));
    }
}
