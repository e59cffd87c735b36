package com.brabeza;

import java.util.HashMap;

/**
 * The custom names (aliases) that a project gives its task fields: those that
 * ColumnDefinition.loadDefinitions took over when the project was loaded.
 */
public class FieldSettings
{
    private HashMap fields = new HashMap();

    /**
     * This is a snapshot of ColumnDefinition's shared aliases at construction. Build it after the
     * project's aliases are loaded, because a later loadDefinitions does not change it.
     */
    public FieldSettings(ProjectLoader project)
    {
        for (Object aColumn : ColumnDefinition.getColumns())
        {
            ColumnDefinition column = (ColumnDefinition)aColumn;
            if (null != column.getAlias())
            {
                fields.put(Integer.valueOf(column.getId()), new FieldInfo(column.getAlias()));
            }
        }
    }

    /**
     * @return the project's alias for field id, or null when it has none
     */
    public FieldInfo getField(int id)
    {
        return (FieldInfo)fields.get(Integer.valueOf(id));
    }
}
