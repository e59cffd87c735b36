/*
 * Maps field ids 0-199 to MPXJ task fields through one fixed table, and builds one shared
 * ColumnDefinition per id when the class loads. Lookups by id hand out these shared objects, so
 * every holder sees the aliases that loadDefinitions sets on them until its next call. getType
 * decides which ids take their value from the task wrapper rather than from MPXJ. getTaskFieldId
 * and getIdentifier expose the MPXJ field behind an id.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.Map;

import net.sf.mpxj.TaskField;

/**
 * The task fields the program shows, by field id: ids 0-199 are fields, 200 means "no field".
 */
public class ColumnDefinition
{
    /**
     * Where a field's value comes from.
     */
    public enum Source
    {
        /** the MPXJ task's value of the field */
        MPXJ,
        /** TaskWrapper's own value: resource names, outline level, predecessors, outline number */
        WRAPPER
    }

    /**
     * An entry's index is its field id, and the comments mark every fifth index: index 12 is WORK
     * and 13 is COST. Inserting or moving an entry renumbers every later id. That changes what
     * getType's ids 6, 8, 9 and 10 mean, and what FilterPreset's ids 14, 15, 16 and 22 mean.
     */
    private static final TaskField[] TABLE = {
        /*   0 */ TaskField.ID, TaskField.NAME, TaskField.START, TaskField.FINISH, TaskField.DURATION,
        /*   5 */ TaskField.PERCENT_COMPLETE, TaskField.RESOURCE_NAMES, TaskField.UNIQUE_ID, TaskField.OUTLINE_LEVEL, TaskField.PREDECESSORS,
        /*  10 */ TaskField.OUTLINE_NUMBER, TaskField.SUCCESSORS, TaskField.WORK, TaskField.COST, TaskField.MILESTONE,
        /*  15 */ TaskField.CRITICAL, TaskField.SUMMARY, TaskField.NOTES, TaskField.PRIORITY, TaskField.CONSTRAINT_TYPE,
        /*  20 */ TaskField.CONSTRAINT_DATE, TaskField.ACTUAL_START, TaskField.ACTUAL_FINISH, TaskField.ACTUAL_DURATION, TaskField.ACTUAL_WORK,
        /*  25 */ TaskField.ACTUAL_COST, TaskField.REMAINING_DURATION, TaskField.REMAINING_WORK, TaskField.REMAINING_COST, TaskField.PERCENT_WORK_COMPLETE,
        /*  30 */ TaskField.BASELINE_START, TaskField.BASELINE_FINISH, TaskField.BASELINE_DURATION, TaskField.BASELINE_WORK, TaskField.BASELINE_COST,
        /*  35 */ TaskField.EARLY_START, TaskField.EARLY_FINISH, TaskField.LATE_START, TaskField.LATE_FINISH, TaskField.FREE_SLACK,
        /*  40 */ TaskField.TOTAL_SLACK, TaskField.DEADLINE, TaskField.TYPE, TaskField.CALENDAR, TaskField.RESOURCE_INITIALS,
        /*  45 */ TaskField.FIXED_COST, TaskField.START_VARIANCE, TaskField.FINISH_VARIANCE, TaskField.DURATION_VARIANCE, TaskField.WORK_VARIANCE,
        /*  50 */ TaskField.START1, TaskField.START2, TaskField.START3, TaskField.START4, TaskField.START5,
        /*  55 */ TaskField.START6, TaskField.START7, TaskField.START8, TaskField.START9, TaskField.START10,
        /*  60 */ TaskField.FINISH1, TaskField.FINISH2, TaskField.FINISH3, TaskField.FINISH4, TaskField.FINISH5,
        /*  65 */ TaskField.FINISH6, TaskField.FINISH7, TaskField.FINISH8, TaskField.FINISH9, TaskField.FINISH10,
        /*  70 */ TaskField.DATE1, TaskField.DATE2, TaskField.DATE3, TaskField.DATE4, TaskField.DATE5,
        /*  75 */ TaskField.DATE6, TaskField.DATE7, TaskField.DATE8, TaskField.DATE9, TaskField.DATE10,
        /*  80 */ TaskField.NUMBER1, TaskField.NUMBER2, TaskField.NUMBER3, TaskField.NUMBER4, TaskField.NUMBER5,
        /*  85 */ TaskField.NUMBER6, TaskField.NUMBER7, TaskField.NUMBER8, TaskField.NUMBER9, TaskField.NUMBER10,
        /*  90 */ TaskField.NUMBER11, TaskField.NUMBER12, TaskField.NUMBER13, TaskField.NUMBER14, TaskField.NUMBER15,
        /*  95 */ TaskField.NUMBER16, TaskField.NUMBER17, TaskField.NUMBER18, TaskField.NUMBER19, TaskField.NUMBER20,
        /* 100 */ TaskField.FLAG1, TaskField.FLAG2, TaskField.FLAG3, TaskField.FLAG4, TaskField.FLAG5,
        /* 105 */ TaskField.FLAG6, TaskField.FLAG7, TaskField.FLAG8, TaskField.FLAG9, TaskField.FLAG10,
        /* 110 */ TaskField.FLAG11, TaskField.FLAG12, TaskField.FLAG13, TaskField.FLAG14, TaskField.FLAG15,
        /* 115 */ TaskField.FLAG16, TaskField.FLAG17, TaskField.FLAG18, TaskField.FLAG19, TaskField.FLAG20,
        /* 120 */ TaskField.DURATION1, TaskField.DURATION2, TaskField.DURATION3, TaskField.DURATION4, TaskField.DURATION5,
        /* 125 */ TaskField.DURATION6, TaskField.DURATION7, TaskField.DURATION8, TaskField.DURATION9, TaskField.DURATION10,
        /* 130 */ TaskField.COST1, TaskField.COST2, TaskField.COST3, TaskField.COST4, TaskField.COST5,
        /* 135 */ TaskField.COST6, TaskField.COST7, TaskField.COST8, TaskField.COST9, TaskField.COST10,
        /* 140 */ TaskField.OUTLINE_CODE1, TaskField.OUTLINE_CODE2, TaskField.OUTLINE_CODE3, TaskField.OUTLINE_CODE4, TaskField.OUTLINE_CODE5,
        /* 145 */ TaskField.OUTLINE_CODE6, TaskField.OUTLINE_CODE7, TaskField.OUTLINE_CODE8, TaskField.OUTLINE_CODE9, TaskField.OUTLINE_CODE10,
        /* 150 */ TaskField.TEXT1, TaskField.TEXT2, TaskField.TEXT3, TaskField.TEXT4, TaskField.TEXT5,
        /* 155 */ TaskField.TEXT6, TaskField.TEXT7, TaskField.TEXT8, TaskField.TEXT9, TaskField.TEXT10,
        /* 160 */ TaskField.TEXT11, TaskField.TEXT12, TaskField.TEXT13, TaskField.TEXT14, TaskField.TEXT15,
        /* 165 */ TaskField.TEXT16, TaskField.TEXT17, TaskField.TEXT18, TaskField.TEXT19, TaskField.TEXT20,
        /* 170 */ TaskField.TEXT21, TaskField.TEXT22, TaskField.TEXT23, TaskField.TEXT24, TaskField.TEXT25,
        /* 175 */ TaskField.TEXT26, TaskField.TEXT27, TaskField.TEXT28, TaskField.TEXT29, TaskField.TEXT30,
        /* 180 */ TaskField.CREATED, TaskField.HYPERLINK, TaskField.WBS, TaskField.CONTACT, TaskField.SUBPROJECT_FILE,
        /* 185 */ TaskField.ESTIMATED, TaskField.MARKED, TaskField.ROLLUP, TaskField.ACTIVE, TaskField.TASK_MODE,
        /* 190 */ TaskField.COST_VARIANCE, TaskField.STOP, TaskField.RESUME, TaskField.EFFORT_DRIVEN, TaskField.LEVELING_DELAY,
        /* 195 */ TaskField.BCWP, TaskField.BCWS, TaskField.SV, TaskField.HYPERLINK_ADDRESS, TaskField.GUID
    };

    /**
     * Sized from TABLE, so the valid ids are exactly TABLE's indexes: 40 rows of 5 entries give
     * ids 0-199.
     */
    private static final ColumnDefinition[] COLUMNS = new ColumnDefinition[TABLE.length];

    /**
     * Runs once at class load, before any static method can run, so getColumn never meets an empty
     * slot.
     */
    static
    {
        for (int id = 0; id < TABLE.length; id++)
        {
            COLUMNS[id] = new ColumnDefinition(id, TABLE[id]);
        }
    }

    private final int id;
    private final TaskField field;
    /**
     * Shared, mutable state: stays null until loadDefinitions names the field, and is overwritten
     * on each call to it.
     */
    private String alias = null;

    /**
     * Private, so the static block is the only creator and each id has exactly one instance.
     */
    private ColumnDefinition(int id, TaskField field)
    {
        this.id = id;
        this.field = field;
    }

    /**
     * @return the definition of field id, or null when id is no field (e.g. 200)
     */
    public static ColumnDefinition getColumn(int id)
    {
        // Checks both bounds, so a negative id or the "no field" id 200 yields null rather than an
        // ArrayIndexOutOfBoundsException. For example, getColumn(199) gives GUID and
        // getColumn(200) gives null.
        if (id < 0 || id >= COLUMNS.length)
        {
            return null;
        }
        return COLUMNS[id];
    }

    public static LinkedList getColumns()
    {
        // Builds a new list on each call, so callers may change it without touching COLUMNS. The
        // elements are still the shared instances, in id order.
        LinkedList columns = new LinkedList();
        for (ColumnDefinition column : COLUMNS)
        {
            columns.add(column);
        }
        return columns;
    }

    /**
     * Takes over a project's field aliases (MPXJ's TaskField to alias map); fields it does not
     * name lose their alias.
     */
    public static void loadDefinitions(Map aliases)
    {
        // Visits every column, so a null map clears all aliases and a map without a field clears
        // that field's alias. The map is looked up by TaskField, and a non-String value fails the
        // cast with ClassCastException.
        for (ColumnDefinition column : COLUMNS)
        {
            column.alias = (null == aliases ? null : (String)aliases.get(column.field));
        }
    }

    public int getId()
    {
        return this.id;
    }

    /**
     * @return the MPXJ field's value, for TaskField.getInstance(int)
     */
    public int getTaskFieldId()
    {
        // For example, id 1 gives TaskField.NAME's value, which ColumnField and DefaultFields turn
        // back into the TaskField with TaskField.getInstance.
        return this.field.getValue();
    }

    public Source getType()
    {
        // Chooses by id, not by field. Ids 6 RESOURCE_NAMES, 8 OUTLINE_LEVEL, 9 PREDECESSORS and
        // 10 OUTLINE_NUMBER are computed by the wrapper. All other ids, including 11 SUCCESSORS,
        // are read from MPXJ.
        switch (this.id)
        {
            case 6:
            case 8:
            case 9:
            case 10:
                return Source.WRAPPER;
            default:
                return Source.MPXJ;
        }
    }

    /**
     * @return a name unique to the field id: the MPXJ field's constant name, e.g. "START"
     */
    public String getIdentifier()
    {
        // ColumnType.getIdentifier goes through this method, so ColumnType.START (id 2) yields
        // "START".
        return this.field.name();
    }

    String getAlias()
    {
        // Null when the loaded project gives no alias for this field, or before loadDefinitions
        // has run. FieldSettings builds a FieldInfo only for ids where this is non-null.
        return this.alias;
    }
}
