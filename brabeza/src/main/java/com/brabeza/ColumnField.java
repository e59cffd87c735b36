package com.brabeza;

import net.sf.mpxj.TaskField;

/**
 * A filter value that is another field of the same task (e.g. "Finish is greater than Deadline").
 */
public class ColumnField
{
    private final int column;

    public ColumnField(int column)
    {
        this.column = column;
    }

    /**
     * @return the MPXJ field that the filter compares with
     */
    public Object getValue()
    {
        // column must be a field id from 0 to 199. Otherwise getColumn returns null and this call
        // throws NullPointerException.
        return TaskField.getInstance(ColumnDefinition.getColumn(this.column).getTaskFieldId());
    }
}
