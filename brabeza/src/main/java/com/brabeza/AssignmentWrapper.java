/*
 * Keeps an MPXJ resource assignment together with the task and resource wrappers it links. Both
 * links start as null and are filled in afterwards through the setters.
 */
package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

/**
 * An assignment of a resource to a task, linked to their wrappers.
 */
public class AssignmentWrapper
{
    private final ResourceAssignment assignment;
    private TaskWrapper task = null;
    private ResourceWrapper resource = null;

    public AssignmentWrapper(ResourceAssignment assignment, ProjectLoader project)
    {
        this.assignment = assignment;
    }

    public void setTask(TaskWrapper task)
    {
        this.task = task;
    }

    public void setResource(ResourceWrapper resource)
    {
        this.resource = resource;
    }

    ResourceAssignment getAssignment()
    {
        return this.assignment;
    }

    /**
     * Returns null until setResource has been called.
     */
    ResourceWrapper getResource()
    {
        return this.resource;
    }
}
