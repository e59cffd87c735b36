package com.brabeza;

/**
 * The default columns of the task table, in display order.
 */
public enum ColumnType
{
    ID(0),
    NAME(1),
    START(2),
    FINISH(3),
    /**
     * These are ids into ColumnDefinition's table. RESOURCE_NAMES is 6 because ids 4 and 5 are
     * Duration and % Complete.
     */
    RESOURCE_NAMES(6);

    private final int fieldId;

    ColumnType(int fieldId)
    {
        this.fieldId = fieldId;
    }

    /**
     * @return the default column shown at index (0 = the first)
     */
    public static ColumnType forIndex(int index)
    {
        // index must be 0 to 4. Any other index throws ArrayIndexOutOfBoundsException.
        return values()[index];
    }

    public String getIdentifier()
    {
        return ColumnDefinition.getColumn(this.fieldId).getIdentifier();
    }

    public int getFieldId()
    {
        return this.fieldId;
    }
}
