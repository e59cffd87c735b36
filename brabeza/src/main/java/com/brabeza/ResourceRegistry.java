package com.brabeza;

import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import net.sf.mpxj.Resource;

/**
 * The project's resources.
 */
public class ResourceRegistry
{
    private LinkedList resources = new LinkedList();

    public ResourceRegistry(ProjectLoader project)
    {
    }

    public void add(ResourceWrapper resource)
    {
        this.resources.add(resource);
    }

    /**
     * @return the wrapper of that MPXJ resource, or null
     */
    public ResourceWrapper find(Resource resource)
    {
        // Linear scan; the first match wins.
        for (Object aResource : this.resources)
        {
            ResourceWrapper wrapper = (ResourceWrapper)aResource;
            // Compares identity, so only the very same MPXJ Resource object matches, not an equal
            // copy.
            if (wrapper.getResource() == resource)
            {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * @return the resources of that name (a merged project may bring another of the same name)
     */
    public LinkedList findByName(String name)
    {
        LinkedList found = new LinkedList();
        for (Object aResource : this.resources)
        {
            ResourceWrapper wrapper = (ResourceWrapper)aResource;
            // The name must not be null, since equals is called on it; resources with a null name
            // never match.
            if (name.equals(wrapper.getName()))
            {
                found.add(wrapper);
            }
        }
        return found;
    }

    public LinkedList getResources()
    {
        // The live list, so changes a caller makes reach the registry.
        return this.resources;
    }

    /**
     * @return the resources' names, sorted, each once
     */
    public Set getResourceSet()
    {
        // A TreeSet sorts by natural order and drops repeats, so two resources named alike give
        // one entry; every name must be non-null.
        TreeSet names = new TreeSet();
        for (Object aResource : this.resources)
        {
            names.add(((ResourceWrapper)aResource).getName());
        }
        return names;
    }
}
