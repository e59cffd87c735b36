package com.brabeza;

import java.util.LinkedList;

/**
 * The predecessors of an imported task.
 */
public class SourcePredecessors
{
    private final LinkedList links;

    public SourcePredecessors(LinkedList links)
    {
        // Keeps the caller's list itself, so later changes to it show through getLinks.
        this.links = links;
    }

    /**
     * @return the SourcePredecessor entries
     */
    public LinkedList getLinks()
    {
        return this.links;
    }
}
