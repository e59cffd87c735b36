package com.brabeza;

import net.sf.mpxj.TaskField;

/**
 * The default names of the task fields, as MPXJ names them.
 */
public class DefaultFields
{
    /**
     * @return the default name of field id, or null when id is no field
     */
    public static FieldInfo get(int id)
    {
        ColumnDefinition column = ColumnDefinition.getColumn(id);
        if (null == column)
        {
            return null;
        }
        // This is MPXJ's own name for the field, never a project alias. FieldSettings holds the
        // aliases.
        return new FieldInfo(TaskField.getInstance(column.getTaskFieldId()).getName());
    }
}
