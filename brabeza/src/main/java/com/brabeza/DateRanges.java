package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * A period that the date filter tests tasks against.
 * mode: 0 all dates (every task passes); 1 a fixed period; 2 or 3 a period counted from today
 * when the range is made (the toolbar's inclusive and exclusive codes). Ranges live in memory
 * only, so none outlasts the day it was made.
 * kind ALL: inclusive, a task passes when its span from start to finish overlaps the period;
 * exclusive, when it lies wholly inside. kind FINISH: when the task finishes in the period.
 * A null start or end leaves that side of the period open. A negated range passes the tasks
 * that the range itself does not pass. A task without dates passes no range but the all-dates one.
 */
public class DateRanges
{
    /**
     * Only mode 0 changes matching. The other modes are kept for toString and therefore for equals
     * and hashCode.
     */
    private final int mode;
    private final DateKind kind;
    /**
     * Not final, because presetL, presetM and parse set these after construction.
     */
    private Date start;
    private Date end;
    private final boolean inclusive;
    private boolean negated = false;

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
        // Only mode 2 gives an inclusive range. Any other mode makes it exclusive.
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
        // The end is one millisecond before the midnight after end's day. A day picked as both
        // start and end covers 00:00:00.000 to 23:59:59.999 in the default time zone.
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
        // Runs from midnight seven days ago to one millisecond before today's midnight, so today
        // is left out.
        return relativeDays(-7, 0, true);
    }

    /** next week: the tasks overlapping the seven days after today */
    public static LinkedList presetI()
    {
        // Runs from tomorrow's midnight to just before the midnight eight days away, which is
        // seven whole days.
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
        // relativeDays(0, 0) ends one millisecond before today's midnight. With the start opened
        // and the range exclusive, a task passes only if it finishes before today.
        LinkedList ranges = relativeDays(0, 0, false);
        ((DateRanges)ranges.getFirst()).start = null;
        return ranges;
    }

    /** future: the tasks that start after today */
    public static LinkedList presetM()
    {
        // Starts at tomorrow's midnight with the end opened. Being exclusive, the whole task must
        // start tomorrow or later.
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
        // The mode follows inclusive (2 or 3), so toString and equals tell the two apart.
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
        // Items are not trimmed. A malformed item throws NumberFormatException,
        // IllegalArgumentException or ArrayIndexOutOfBoundsException. Empty text gives an empty
        // list.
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
            range.start = readDate(parts[3]);
            range.end = readDate(parts[4]);
            // This is an exclusive or. An item starting with "!" that is read with negated true
            // comes back not negated.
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
        // A task with only one date is treated as a point on that date.
        Date first = (null != start ? start : finish);
        Date last = (null != finish ? finish : start);
        if (null == first)
        {
            // This return comes before the negation, so a task without dates fails even a negated
            // range.
            return false;
        }
        boolean passes;
        if (this.kind == DateKind.FINISH)
        {
            passes = within(last, this.start, this.end);
        }
        else if (this.inclusive)
        {
            // An overlap test with closed ends: a task starting exactly at end, or finishing
            // exactly at start, still passes.
            passes = (null == this.end || !first.after(this.end)) &&
                    (null == this.start || !last.before(this.start));
        }
        else
        {
            passes = within(first, this.start, this.end) && within(last, this.start, this.end);
        }
        return passes != this.negated;
    }

    private static boolean within(Date date, Date from, Date to)
    {
        return (null == from || !date.before(from)) && (null == to || !date.after(to));
    }

    /**
     * A date as text: "-" for none, else milliseconds since 1970.
     */
    private static String writeDate(Date date)
    {
        // Milliseconds keep toString exact, so equals and hashCode compare exact instants.
        return (null == date ? "-" : String.valueOf(date.getTime()));
    }

    private static Date readDate(String text)
    {
        return (text.equals("-") ? null : new Date(Long.parseLong(text)));
    }

    private static long midnight(Date date)
    {
        // Uses the default time zone, so day boundaries follow the machine's zone.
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
        // Calendar.DATE adds calendar days, so a day across a daylight-saving change lasts 23 or
        // 25 hours rather than 86,400,000 ms.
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
        // Ranges with the same negation, mode, kind, inclusiveness and instants are equal.
        return other instanceof DateRanges && toString().equals(other.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }
}
