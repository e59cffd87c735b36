package com.brabeza;

import java.util.LinkedList;

/**
 * Filters that a project may name without holding them (MS Project's built-in filters).
 */
public enum FilterPreset
{
    COMPLETED("Completed Tasks"),
    INCOMPLETE("Incomplete Tasks"),
    MILESTONES("Milestones"),
    SUMMARY("Summary Tasks"),
    CRITICAL("Critical");

    private final String name;

    FilterPreset(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * @return new criteria of the filter (ProjectLoader's createFilter changes the ones it gets)
     */
    public LinkedList getListFilterCriteria()
    {
        LinkedList criteria = new LinkedList();
        // Ids 14, 15, 16 and 22 are positions in ColumnDefinition's table and would move if that
        // table were reordered.
        switch (this)
        {
            case COMPLETED:
                // field 22: Actual Finish; a task has one once it is complete
                criteria.add(new FilterCriterion(22, FilterCriterion.Operator.DOES_NOT_EQUAL, null, null));
                break;
            case INCOMPLETE:
                // Actual Finish equal to null means the task is not yet complete.
                criteria.add(new FilterCriterion(22, FilterCriterion.Operator.EQUALS, null, null));
                break;
            case MILESTONES:
                // field 14: Milestone
                criteria.add(new FilterCriterion(14, FilterCriterion.Operator.EQUALS, Boolean.TRUE, null));
                break;
            case SUMMARY:
                // field 16: Summary
                criteria.add(new FilterCriterion(16, FilterCriterion.Operator.EQUALS, Boolean.TRUE, null));
                break;
            // CRITICAL falls to default, so a new constant added without its own case gets the
            // Critical test.
            default:
                // field 15: Critical
                criteria.add(new FilterCriterion(15, FilterCriterion.Operator.EQUALS, Boolean.TRUE, null));
                break;
        }
        return criteria;
    }
}
