package com.brabeza;

import net.sf.mpxj.Resource;

/**
 * A resource of the project; a resource merged from a subproject gets its unique id changed.
 */
public class ResourceWrapper
{
    private final Resource resource;
    /**
     * Starts as the resource's own unique id; setUniqueId changes only this copy, never the MPXJ
     * resource.
     */
    private Integer uniqueId;
    private int assignmentCount = 0;

    public ResourceWrapper(Resource resource, ProjectLoader project)
    {
        this.resource = resource;
        this.uniqueId = resource.getUniqueID();
    }

    public String getName()
    {
        return this.resource.getName();
    }

    public Integer getId()
    {
        // Reads the resource each time, unlike the unique id, which a merge may have replaced.
        return this.resource.getID();
    }

    public Integer getUniqueId()
    {
        return this.uniqueId;
    }

    public void setUniqueId(Integer uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    /**
     * Counts one more assignment of the resource.
     */
    public void countAssignment()
    {
        this.assignmentCount++;
    }

    Resource getResource()
    {
        return this.resource;
    }
}
