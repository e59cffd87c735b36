package com.brabeza;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.writer.ProjectWriterUtility;

/**
 * The MPXJ project file behind a ProjectLoader. Its tasks are those that pass the filter set
 * with setFilter (all while none is set); its subproject is the resource pool the project
 * shares its resources with.
 */
public class ProjectWrapper
{
    private final ProjectFile file;
    /**
     * getTasks hands out this same list, which refreshTasks clears and refills, so a caller
     * holding it sees each refresh.
     */
    private LinkedList tasks = new LinkedList();
    private LinkedList assignments;
    private LinkedList filters;
    private Filter filter = null;

    public ProjectWrapper(ProjectLoader project, ProjectFile file)
    {
        this.file = file;
        // A copy taken once: assignments the file gains later appear only if added through
        // addAssignments.
        this.assignments = new LinkedList(file.getAllResourceAssignments());
        // A copy taken once; addFilter adds to both the file and this list so the two stay in
        // step.
        this.filters = new LinkedList(file.getAllTaskFilters());
        refreshTasks();
    }

    public ProjectHeader getProjectHeader()
    {
        return this.file.getProjectHeader();
    }

    public LinkedList getCalendars()
    {
        // A new list on each call, so changing it does not change the file's calendars.
        return new LinkedList(this.file.getCalendars());
    }

    public LinkedList getTasks()
    {
        return this.tasks;
    }

    /**
     * Reads the file's tasks again, keeping those that pass the filter.
     */
    public void refreshTasks()
    {
        // Cleared first so repeated refreshes do not add the same task twice.
        this.tasks.clear();
        for (Task task : this.file.getAllTasks())
        {
            // With no filter set every task passes.
            if (null == this.filter || this.filter.evaluate(task, null))
            {
                this.tasks.add(task);
            }
        }
    }

    public LinkedList getResources()
    {
        // A new list on each call, so changing it does not change the file's resources.
        return new LinkedList(this.file.getAllResources());
    }

    public LinkedList getAssignments()
    {
        return this.assignments;
    }

    /**
     * Adds a merged project's assignments.
     */
    public void addAssignments(LinkedList assignments)
    {
        this.assignments.addAll(assignments);
    }

    /**
     * @return the file's task field aliases (MPXJ's TaskField to alias)
     */
    public Map getFieldDefinitions()
    {
        return this.file.getTaskFieldAliasMap();
    }

    /**
     * @return the project's task filters; filters added with addFilter join this list
     */
    public List getFilters()
    {
        return this.filters;
    }

    public Filter getFilter(String name)
    {
        return this.file.getFilterByName(name);
    }

    public void setFilter(Filter filter)
    {
        this.filter = filter;
        // Refreshed at once so getTasks matches the new filter; passing null brings back all
        // tasks.
        refreshTasks();
    }

    public void addFilter(Filter filter)
    {
        this.file.addFilter(filter);
        this.filters.add(filter);
    }

    public GenericCriteria createFilterCriteria()
    {
        return new GenericCriteria(this.file);
    }

    public List getViews()
    {
        return this.file.getViews();
    }

    public ViewState getViewState()
    {
        return this.file.getViewState();
    }

    public SubProject getSubProject()
    {
        return this.file.getResourceSubProject();
    }

    public void setSubProject(SubProject subProject)
    {
        this.file.setResourceSubProject(subProject);
    }

    /**
     * Writes the project with the MPXJ writer for the file name's extension (.xml MSPDI,
     * .mpx, .planner).
     */
    public void save(String fileName) throws Exception
    {
        ProjectWriterUtility.getProjectWriter(fileName).write(this.file, fileName);
    }
}
