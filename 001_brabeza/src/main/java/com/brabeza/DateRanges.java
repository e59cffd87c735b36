package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * A period that the date filter tests tasks against.
 * mode: 0 all dates (every task passes); 1 a fixed period; 2 or 3 a period relative to today
 * (the toolbar's inclusive and exclusive codes): it keeps its distance from today, so a range
 * read back on a later day has moved along with the date.
 * kind ALL: inclusive, a task passes when its span from start to finish overlaps the period;
 * exclusive, when it lies wholly inside. kind FINISH: when the task finishes in the period.
 * A null start or end leaves that side of the period open. A negated range passes the tasks
 * that the range itself does not pass. A task without dates passes no range but the all-dates one.
 */
public class DateRanges
{
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final int mode;
    private final DateKind kind;
    private Date start;
    private Date end;
    private final boolean inclusive;
    private boolean negated = false;
    /** today's midnight when the range was made; a relative range moves along from here */
    private final long anchor = midnight(new Date());

    public DateRanges(int mode, DateKind kind, Date start, Date end, boolean inclusive)
    {
        this.mode = mode;
        this.kind = kind;
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    /** a custom period: the tasks overlapping it */
    public static LinkedList rangeOf(Date start, Date end)
    {
        return rangeOf(start, end, true);
    }

    /** a fixed period: inclusive, the tasks overlapping it; exclusive, those wholly inside it */
    public static LinkedList rangeOf(Date start, Date end, boolean inclusive)
    {
        return listOf(new DateRanges(1, DateKind.ALL, start, end, inclusive));
    }

    /** a period relative to today: mode 2 the tasks overlapping it, 3 those wholly inside it */
    public static LinkedList rangeOf(int mode, Date start, Date end)
    {
        return listOf(new DateRanges(mode, DateKind.ALL, start, end, mode == 2));
    }

    /** a plain fixed period: the tasks that finish in it */
    public static LinkedList spanRange(Date start, Date end)
    {
        return listOf(new DateRanges(1, DateKind.FINISH, start, end, true));
    }

    /** a plain period relative to today: the tasks that finish in it */
    public static LinkedList plainRange(Date start, Date end)
    {
        return listOf(new DateRanges(2, DateKind.FINISH, start, end, true));
    }

    /** the whole days from start's day to end's day: the tasks overlapping them */
    public static LinkedList pickedRange(Date start, Date end)
    {
        return rangeOf(new Date(midnight(start)), new Date(addDays(midnight(end), 1) - 1), true);
    }

    /** one day: the tasks in progress on it */
    public static LinkedList on(Date day)
    {
        return pickedRange(day, day);
    }

    /** last week: the tasks overlapping the seven days before today */
    public static LinkedList presetH()
    {
        return relativeDays(-7, 0, true);
    }

    /** next week: the tasks overlapping the seven days after today */
    public static LinkedList presetI()
    {
        return relativeDays(1, 8, true);
    }

    /** last month: the tasks overlapping the thirty days before today */
    public static LinkedList presetJ()
    {
        return relativeDays(-30, 0, true);
    }

    /** next month: the tasks overlapping the thirty days after today */
    public static LinkedList presetK()
    {
        return relativeDays(1, 31, true);
    }

    /** overdue: the tasks that finished before today */
    public static LinkedList presetL()
    {
        LinkedList ranges = relativeDays(0, 0, false);
        ((DateRanges)ranges.getFirst()).start = null;
        return ranges;
    }

    /** future: the tasks that start after today */
    public static LinkedList presetM()
    {
        LinkedList ranges = relativeDays(1, 1, false);
        ((DateRanges)ranges.getFirst()).end = null;
        return ranges;
    }

    /**
     * @return a period relative to today, from the midnight firstDay days from today to the
     * moment before the midnight endDay days from today
     */
    private static LinkedList relativeDays(int firstDay, int endDay, boolean inclusive)
    {
        long today = midnight(new Date());
        return listOf(new DateRanges(inclusive ? 2 : 3, DateKind.ALL, new Date(addDays(today, firstDay)),
                new Date(addDays(today, endDay) - 1), inclusive));
    }

    private static LinkedList listOf(DateRanges range)
    {
        LinkedList ranges = new LinkedList();
        ranges.add(range);
        return ranges;
    }

    /**
     * Reads ranges written by ProjectLoader.serialize.
     * @param negated whether the ranges are to be negated (the text's own negations are kept
     * on top of it)
     * @param project the project the text was written for; the text does not depend on it
     */
    public static LinkedList parse(String text, boolean negated, ProjectLoader project)
    {
        LinkedList ranges = new LinkedList();
        for (String item : text.split(";"))
        {
            if (item.trim().length() == 0)
            {
                continue;
            }
            boolean not = item.startsWith("!");
            String[] parts = item.substring(not ? 1 : 0).split(",");
            DateRanges range = new DateRanges(Integer.parseInt(parts[0]), DateKind.valueOf(parts[1]), null, null,
                    Boolean.parseBoolean(parts[2]));
            range.start = range.readDate(parts[3]);
            range.end = range.readDate(parts[4]);
            range.negated = (not != negated);
            ranges.add(range);
        }
        return ranges;
    }

    /**
     * @return whether a task with these dates passes the range
     */
    public boolean matches(Date start, Date finish)
    {
        if (this.mode == 0)
        {
            return !this.negated;
        }
        Date first = (null != start ? start : finish);
        Date last = (null != finish ? finish : start);
        if (null == first)
        {
            return false;
        }
        Date from = current(this.start);
        Date to = current(this.end);
        boolean passes;
        if (this.kind == DateKind.FINISH)
        {
            passes = within(last, from, to);
        }
        else if (this.inclusive)
        {
            passes = (null == to || !first.after(to)) && (null == from || !last.before(from));
        }
        else
        {
            passes = within(first, from, to) && within(last, from, to);
        }
        return passes != this.negated;
    }

    private static boolean within(Date date, Date from, Date to)
    {
        return (null == from || !date.before(from)) && (null == to || !date.after(to));
    }

    private boolean isRelative()
    {
        return this.mode >= 2;
    }

    /**
     * @return the date as it stands today: a relative range's dates have moved along with today
     */
    private Date current(Date date)
    {
        if (null == date || !isRelative())
        {
            return date;
        }
        long days = Math.round((midnight(new Date()) - this.anchor) / (double)DAY);
        return new Date(addDays(midnight(date), (int)days) + date.getTime() - midnight(date));
    }

    /**
     * A date as text: "-" for none; a fixed range's as milliseconds since 1970; a relative
     * range's as days from today and milliseconds from that day's midnight, e.g. "-7@0".
     */
    private String writeDate(Date date)
    {
        if (null == date)
        {
            return "-";
        }
        if (!isRelative())
        {
            return String.valueOf(date.getTime());
        }
        long midnight = midnight(date);
        return Math.round((midnight - this.anchor) / (double)DAY) + "@" + (date.getTime() - midnight);
    }

    private Date readDate(String text)
    {
        if (text.equals("-"))
        {
            return null;
        }
        if (!isRelative())
        {
            return new Date(Long.parseLong(text));
        }
        String[] parts = text.split("@");
        return new Date(addDays(this.anchor, Integer.parseInt(parts[0])) + Long.parseLong(parts[1]));
    }

    private static long midnight(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long addDays(long time, int days)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the range as ProjectLoader.serialize writes it: [!]mode,kind,inclusive,start,end
     */
    public String toString()
    {
        return (this.negated ? "!" : "") + this.mode + "," + this.kind + "," + this.inclusive + "," +
                writeDate(this.start) + "," + writeDate(this.end);
    }

    public boolean equals(Object other)
    {
        return other instanceof DateRanges && toString().equals(other.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }
}
