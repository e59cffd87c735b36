package com.brabeza;

/**
 * A link from a task to one of its predecessors.
 */
public class PredecessorLink
{
    private final TaskWrapper task;

    /**
     * Holds only the predecessor; the successor is the task whose list holds this link.
     */
    public PredecessorLink(TaskWrapper task)
    {
        this.task = task;
    }

    /**
     * @return the predecessor
     */
    public TaskWrapper getTask()
    {
        return this.task;
    }
}
