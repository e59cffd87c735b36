/*
 * Keeps a task's predecessor links in insertion order and joins each linked task's field 0 value
 * into one comma-separated string.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * A task's predecessors (TaskWrapper.getValue(9)); shown as their IDs, e.g. "2,5".
 */
public class PredecessorList
{
    private LinkedList links = new LinkedList();

    public LinkedList getLinks()
    {
        return this.links;
    }

    void add(PredecessorLink link)
    {
        this.links.add(link);
    }

    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (Object aLink : this.links)
        {
            // The comma goes only between entries, so an empty list gives an empty string.
            if (text.length() > 0)
            {
                text.append(',');
            }
            text.append(((PredecessorLink)aLink).getTask().getValue(0));
        }
        return text.toString();
    }
}
