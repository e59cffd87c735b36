package com.brabeza;

import net.sf.mpxj.TestOperator;

/**
 * One line of a filter: the field (column) is tested with the operator against firstValue (and
 * secondValue for "is within"), or against another field (valueColumn; 200 means none).
 * logicalAnd tells how the line joins the lines before it (and / or).
 */
public class FilterCriterion
{
    /**
     * The tests a filter line can make.
     */
    public enum Operator
    {
        IS_ANY_VALUE,
        EQUALS,
        DOES_NOT_EQUAL,
        IS_GREATER_THAN,
        IS_GREATER_THAN_OR_EQUAL_TO,
        IS_LESS_THAN,
        IS_LESS_THAN_OR_EQUAL_TO,
        IS_WITHIN,
        IS_NOT_WITHIN,
        CONTAINS,
        DOES_NOT_CONTAIN;

        public TestOperator getTestOperator()
        {
            // Each constant's name must match a TestOperator constant. Renaming one makes valueOf
            // throw IllegalArgumentException.
            return TestOperator.valueOf(name());
        }
    }

    /** a line that every task passes */
    public static final FilterCriterion DEFAULT = new FilterCriterion(0, Operator.IS_ANY_VALUE, null, null);

    /**
     * The fields are public and mutable, so the shared DEFAULT instance must never be changed.
     */
    public int column;
    /**
     * 200 is ColumnDefinition's "no field" id, so the line compares with firstValue rather than
     * with another field.
     */
    public int valueColumn = 200;
    public Object firstValue;
    public Object secondValue;
    public Operator operator;
    public boolean logicalAnd = true;

    public FilterCriterion(int column, Operator operator, Object firstValue, Object secondValue)
    {
        this.column = column;
        this.operator = operator;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
