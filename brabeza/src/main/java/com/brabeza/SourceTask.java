package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * A task row of an imported workbook (see ImportSource). Its children, outline number and
 * summary flag follow from the outline levels of the rows.
 */
public class SourceTask
{
    /**
     * A duration in days.
     */
    public static class Days
    {
        /**
         * A double, so part days are allowed, for example 0.5 for half a day.
         */
        private final double value;

        public Days(double value)
        {
            this.value = value;
        }

        public double getValue()
        {
            return this.value;
        }
    }

    private final Integer taskId;
    private final String name;
    private final Date start;
    private final Date finish;
    private final Days duration;
    private final Integer percentComplete;
    private final Integer outlineLevel;
    private final SourcePredecessors predecessors;
    private final boolean milestone;
    private final boolean critical;
    private final String wbs;
    private final String notes;
    /**
     * Kept as given, so a caller changing the array changes what getText returns.
     */
    private final String[] texts;
    /**
     * Null until setOutlineNumber is called, which only this package can do.
     */
    private String outlineNumber = null;
    /**
     * The live list is returned by getChildren; adding a child there is what makes this task a
     * summary.
     */
    private LinkedList children = new LinkedList();

    /**
     * texts needs 30 entries for getText to serve Text1 to Text30.
     */
    public SourceTask(Integer taskId, String name, Date start, Date finish, Days duration,
            Integer percentComplete, Integer outlineLevel, SourcePredecessors predecessors,
            boolean milestone, boolean critical, String wbs, String notes, String[] texts)
    {
        this.taskId = taskId;
        this.name = name;
        this.start = start;
        this.finish = finish;
        this.duration = duration;
        this.percentComplete = percentComplete;
        this.outlineLevel = outlineLevel;
        this.predecessors = predecessors;
        this.milestone = milestone;
        this.critical = critical;
        this.wbs = wbs;
        this.notes = notes;
        this.texts = texts;
    }

    /**
     * @return the task's ID (the same as getTaskId: imported tasks' unique ids are their IDs)
     */
    public Integer getId()
    {
        // Reads the same field as getTaskId.
        return this.taskId;
    }

    public Integer getTaskId()
    {
        return this.taskId;
    }

    public String getName()
    {
        return this.name;
    }

    public Date getStart()
    {
        return this.start;
    }

    public Date getFinish()
    {
        return this.finish;
    }

    public Days getDuration()
    {
        return this.duration;
    }

    public Integer getPercentComplete()
    {
        return this.percentComplete;
    }

    public Integer getOutlineLevel()
    {
        return this.outlineLevel;
    }

    public String getOutlineNumber()
    {
        return this.outlineNumber;
    }

    void setOutlineNumber(String outlineNumber)
    {
        this.outlineNumber = outlineNumber;
    }

    public boolean isSummary()
    {
        // Derived rather than stored: true as soon as one child has been added.
        return this.children.size() > 0;
    }

    /**
     * @return the SourceTask entries one outline level below this task
     */
    public LinkedList getChildren()
    {
        return this.children;
    }

    public SourcePredecessors getPredecessors()
    {
        return this.predecessors;
    }

    public boolean isMilestone()
    {
        return this.milestone;
    }

    public boolean isCritical()
    {
        return this.critical;
    }

    public String getWbs()
    {
        return this.wbs;
    }

    public String getNotes()
    {
        return this.notes;
    }

    /**
     * @param index 0 for Text1 .. 29 for Text30
     * @return the text, or null when its cell is blank
     */
    public String getText(int index)
    {
        // An index outside the array throws ArrayIndexOutOfBoundsException; getText(0) is Text1,
        // getText(29) is Text30.
        return this.texts[index];
    }
}
