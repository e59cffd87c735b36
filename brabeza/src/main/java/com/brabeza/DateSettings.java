package com.brabeza;

/**
 * How the project shows dates: MPXJ's ProjectDateFormat value, whether the month comes before
 * the day, and the separator between the parts of a date.
 */
public class DateSettings
{
    public final int dateFormat;
    public final boolean monthFirst;
    public final String separator;

    public DateSettings()
    {
        // Default: ProjectDateFormat value 1, month before day, and "/" between the parts, e.g.
        // 12/31.
        this(1, true, "/");
    }

    public DateSettings(int dateFormat, boolean monthFirst, String separator)
    {
        this.dateFormat = dateFormat;
        this.monthFirst = monthFirst;
        this.separator = separator;
    }
}
