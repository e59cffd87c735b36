package com.brabeza;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MspdiProjectTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static Date day(int dayOfMonth)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.JANUARY, dayOfMonth, 8, 0);
        return calendar.getTime();
    }

    static Task task(ProjectFile file, Task parent, String name, int start, int finish)
    {
        Task task = (null == parent ? file.addTask() : parent.addTask());
        task.setName(name);
        task.setStart(day(start));
        task.setFinish(day(finish));
        return task;
    }

    /** Opens an MSPDI file into wrappers the way ProjectLoader.readFile joins them. */
    @Test
    public void readsTasksResourcesAndLinksFromAnMspdiFile() throws Exception
    {
        ProjectFile source = new ProjectFile();
        source.addDefaultBaseCalendar();
        Task build = task(source, null, "Build", 8, 12);
        Task design = task(source, build, "Design", 8, 10);
        Task code = task(source, build, "Code", 10, 12);
        code.addPredecessor(design, RelationType.FINISH_START, Duration.getInstance(0, TimeUnit.DAYS));
        code.setText(1, "team");
        source.setTaskFieldAlias(TaskField.TEXT1, "Owner");
        for (String name : new String[] {"Ann", "Bob"})
        {
            Resource resource = source.addResource();
            resource.setName(name);
            design.addResourceAssignment(resource);
        }
        File path = folder.newFile("plan.xml");
        new MSPDIWriter().write(source, path);

        ProjectFile file = new MSPDIReader().read(path);
        RegistryLoader loader = new RegistryLoader();
        ProjectWrapper project = new ProjectWrapper(loader, file);
        for (Object aTask : project.getTasks())
        {
            Task task = (Task)aTask;
            if (TaskRegistry.accepts(loader.registry, task.getUniqueID()))
            {
                TaskWrapper wrapper = new TaskWrapper(task, 0, loader);
                loader.registry.add(wrapper);
                wrapper.setChildTasks(task.getChildTasks());
            }
        }
        ResourceRegistry resources = new ResourceRegistry(loader);
        for (Object aResource : project.getResources())
        {
            resources.add(new ResourceWrapper((Resource)aResource, loader));
        }
        for (Object anAssignment : project.getAssignments())
        {
            ResourceAssignment assignment = (ResourceAssignment)anAssignment;
            AssignmentWrapper wrapper = new AssignmentWrapper(assignment, loader);
            loader.registry.findByTask(assignment.getTask()).addAssignment(wrapper);
            wrapper.setResource(resources.find(assignment.getResource()));
        }
        for (Object aWrapper : loader.registry.getTasks())
        {
            ((TaskWrapper)aWrapper).resolveChildren(loader);
            ((TaskWrapper)aWrapper).resolvePredecessors(loader);
            ((TaskWrapper)aWrapper).applySettings(loader);
        }
        ColumnDefinition.loadDefinitions(project.getFieldDefinitions());

        TaskWrapper buildWrapper = loader.registry.findByUniqueId(build.getUniqueID());
        TaskWrapper designWrapper = loader.registry.findByUniqueId(design.getUniqueID());
        TaskWrapper codeWrapper = loader.registry.findByUniqueId(code.getUniqueID());
        assertNull(buildWrapper.getParent());
        assertSame(buildWrapper, codeWrapper.getParent());
        assertEquals(Integer.valueOf(2), codeWrapper.getValue(8));
        assertEquals("1.2", codeWrapper.getValue(10));
        assertEquals("1.2", codeWrapper.getValue(182));
        assertEquals(day(10), codeWrapper.getValue(2));
        assertEquals("team", codeWrapper.getValue(150));
        assertEquals("Ann, Bob", designWrapper.getValue(6));
        assertEquals("Ann, Bob", designWrapper.getTask().getResourceNames());
        PredecessorList predecessors = (PredecessorList)codeWrapper.getValue(9);
        assertSame(designWrapper, ((PredecessorLink)predecessors.getLinks().getFirst()).getTask());
        assertEquals("Owner", new FieldSettings(loader).getField(150).getName());
        assertNull(new FieldSettings(loader).getField(151));
        assertEquals("Text1", DefaultFields.get(150).getName());
        CalendarWrapper calendar = new CalendarWrapper(file.getCalendars().get(0), loader);
        assertFalse(calendar.isWorkingDay(1));
        assertTrue(calendar.isWorkingDay(2));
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
            wrapper.setUniqueId(1000 + wrapper.getUniqueId().intValue());
            wrapper.setParent(hostWrapper);
            merged.add(wrapper);
        }
        loader.registry.insertSubprojectTasks(hostWrapper, merged);
        TaskWrapper firstWrapper = (TaskWrapper)merged.getFirst();
        TaskWrapper secondWrapper = (TaskWrapper)merged.getLast();

        assertEquals(merged, loader.registry.getTasks().subList(1, 3));
        assertSame(after, ((TaskWrapper)loader.registry.getTasks().getLast()).getTask());
        secondWrapper.resolvePredecessors(loader);
        PredecessorList predecessors = (PredecessorList)secondWrapper.getValue(9);
        assertEquals(1, predecessors.getLinks().size());
        assertSame(firstWrapper, ((PredecessorLink)predecessors.getLinks().getFirst()).getTask());
        assertTrue(firstWrapper.canPrecede(secondWrapper.getUniqueId()));
        assertFalse(firstWrapper.canPrecede(firstWrapper.getUniqueId()));
        assertFalse(hostWrapper.canPrecede(firstWrapper.getUniqueId()));
        assertFalse(firstWrapper.canPrecede(hostWrapper.getUniqueId()));
        assertFalse(TaskRegistry.accepts(loader.registry, Integer.valueOf(1001)));
        assertTrue(TaskRegistry.accepts(loader.registry, Integer.valueOf(3)));
    }
}
