package com.brabeza;

/**
 * A predecessor of an imported task: its ID and the link type, numbered as MPXJ's
 * RelationType: 0 finish-finish, 1 finish-start, 2 start-finish, 3 start-start.
 */
public class SourcePredecessor
{
    private final Integer taskId;
    /**
     * Kept as given; nothing here checks that it lies in 0 to 3.
     */
    private final int type;

    public SourcePredecessor(Integer taskId, int type)
    {
        this.taskId = taskId;
        this.type = type;
    }

    public Integer getTaskId()
    {
        return this.taskId;
    }

    public int getType()
    {
        return this.type;
    }
}
