package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Filter;

/**
 * The project's task filters, by name.
 */
public class FilterRegistry
{
    private List filters = new LinkedList();

    public FilterRegistry(ProjectLoader project)
    {
    }

    /**
     * @param filters the project's list of filters (ProjectWrapper.getFilters), which the
     * registry keeps: filters added to it later are known too
     */
    public void load(List filters)
    {
        // A null list makes every later lookup throw NullPointerException.
        this.filters = filters;
    }

    public boolean contains(String name)
    {
        return null != find(name);
    }

    /**
     * @return whether the task passes the named filter; a filter the project does not have
     * hides nothing
     */
    public boolean matches(TaskWrapper task, String name)
    {
        Filter filter = find(name);
        return null == filter || filter.evaluate(task.getTask(), null);
    }

    private Filter find(String name)
    {
        for (Object aFilter : this.filters)
        {
            Filter filter = (Filter)aFilter;
            // The first filter with that exact, case-sensitive name wins. Filters without a name
            // are never found.
            if (filter.getName() != null && filter.getName().equals(name))
            {
                return filter;
            }
        }
        return null;
    }
}
