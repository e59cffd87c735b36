package com.brabeza;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectCalendar;

/**
 * A working calendar of the project. Without an MPXJ calendar it is the default calendar:
 * "Standard", Monday to Friday.
 */
public class CalendarWrapper
{
    /**
     * Null means the default calendar, and every method checks for it before use.
     */
    private ProjectCalendar calendar;

    public CalendarWrapper(ProjectCalendar calendar, ProjectLoader project)
    {
        this.calendar = calendar;
    }

    public CalendarWrapper(ProjectLoader project)
    {
        this(null, project);
    }

    public String getName()
    {
        if (null == this.calendar)
        {
            return ProjectCalendar.DEFAULT_BASE_CALENDAR_NAME;
        }
        return this.calendar.getName();
    }

    /**
     * @param day MPXJ's day number: 1 = Sunday .. 7 = Saturday
     */
    public boolean isWorkingDay(int day)
    {
        if (null == this.calendar)
        {
            // Without a calendar every day but Saturday and Sunday works, so days 2 (Monday) to 6
            // (Friday) return true.
            return day != Day.SUNDAY.getValue() && day != Day.SATURDAY.getValue();
        }
        return this.calendar.isWorkingDay(Day.getInstance(day));
    }
}
