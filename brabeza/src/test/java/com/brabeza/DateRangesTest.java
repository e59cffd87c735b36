/*
 * Tests how DateRanges match a task's start and finish against fixed and today-relative ranges,
 * and their round trip through ProjectLoader.serialize and DateRanges.parse. Fixed days come from
 * TaskRegistryTest.day, while fromToday builds times relative to the current day.
 */
package com.brabeza;

import static com.brabeza.TaskRegistryTest.day;
import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.junit.Test;

public class DateRangesTest
{
    /**
     * Sets the hour and clears minutes, seconds and milliseconds before shifting by days, so
     * fromToday(-1, 12) is noon yesterday in the default time zone.
     */
    private static Date fromToday(int days, int hour)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * Fails the test unless the factory returned exactly one range.
     */
    private static DateRanges only(LinkedList ranges)
    {
        assertEquals(1, ranges.size());
        return (DateRanges)ranges.getFirst();
    }

    @Test
    public void inclusiveTakesOverlappingTasksExclusiveOnlyThoseInside()
    {
        Date from = day(10);
        Date to = day(12);
        DateRanges overlap = only(DateRanges.rangeOf(from, to, true));
        DateRanges inside = only(DateRanges.rangeOf(from, to, false));

        // A task from day 8 to 11 overlaps 10 to 12, so the inclusive range takes it and the
        // exclusive one does not.
        assertTrue(overlap.matches(day(8), day(11)));
        assertFalse(inside.matches(day(8), day(11)));
        assertTrue(inside.matches(day(10), day(12)));
        assertFalse(overlap.matches(day(13), day(14)));
        assertTrue(only(DateRanges.on(day(12))).matches(day(3), day(20)));
        assertTrue(only(DateRanges.spanRange(from, to)).matches(day(1), day(11)));
        assertFalse(only(DateRanges.spanRange(from, to)).matches(day(11), day(14)));
        // A range of kind ALL matches even a task with neither start nor finish.
        assertTrue(new DateRanges(0, DateKind.ALL, null, null, true).matches(null, null));
    }

    @Test
    public void relativeRangesCountFromToday()
    {
        DateRanges lastWeek = only(DateRanges.presetH());
        assertTrue(lastWeek.matches(fromToday(-1, 12), fromToday(-1, 13)));
        // A task nine to eight days back lies outside presetH, while one yesterday lies inside.
        assertFalse(lastWeek.matches(fromToday(-9, 12), fromToday(-8, 13)));
        assertFalse(lastWeek.matches(fromToday(0, 8), fromToday(9, 8)));
        DateRanges overdue = only(DateRanges.presetL());
        assertTrue(overdue.matches(fromToday(-9, 8), fromToday(-1, 17)));
        // Here a finish yesterday passes presetL and a finish today does not.
        assertFalse(overdue.matches(fromToday(-9, 8), fromToday(0, 17)));
        DateRanges future = only(DateRanges.presetM());
        assertTrue(future.matches(fromToday(1, 8), fromToday(30, 17)));
        assertFalse(future.matches(fromToday(0, 8), fromToday(30, 17)));
        assertTrue(only(DateRanges.presetI()).matches(fromToday(7, 8), fromToday(9, 8)));
    }

    @Test
    public void serializedRangesParseBackEqual()
    {
        LinkedList ranges = new LinkedList();
        ranges.add(new DateRanges(0, DateKind.ALL, null, null, true));
        ranges.addAll(DateRanges.rangeOf(day(10), day(12), false));
        ranges.addAll(DateRanges.rangeOf(3, fromToday(-7, 0), fromToday(0, 0)));
        ranges.addAll(DateRanges.plainRange(fromToday(0, 0), fromToday(7, 0)));
        ranges.addAll(DateRanges.presetL());
        String text = new ProjectLoader().serialize(ranges);

        // Parsing the serialized text must give an equal list, and serializing that list again
        // must give the same text.
        assertEquals(ranges, DateRanges.parse(text, false, null));
        assertEquals(text, new ProjectLoader().serialize(DateRanges.parse(text, false, null)));
    }

    @Test
    public void negatedParsePassesWhatTheRangeDoesNot()
    {
        LinkedList ranges = DateRanges.rangeOf(day(10), day(12));
        String text = new ProjectLoader().serialize(ranges);
        DateRanges negated = only(DateRanges.parse(text, true, null));

        assertFalse(negated.matches(day(11), day(11)));
        assertTrue(negated.matches(day(20), day(21)));
        // Serializing a negated range and parsing it negated again gives back the original ranges.
        assertEquals(ranges, DateRanges.parse(new ProjectLoader().serialize(DateRanges.parse(text, true, null)), true, null));
    }
}
