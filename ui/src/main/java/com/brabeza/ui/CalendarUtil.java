package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

class CalendarUtil {

    /** Sets the time to the start of the day, and of the month if toMonthStart is set. */
    static void normalize(GregorianCalendar calendar, boolean toMonthStart) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonthStart)
            calendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    /** @return the quarter, 1 to 4, of a Calendar month */
    static int quarterOf(int month) {
        // Calendar months count from 0: JANUARY (0) and MARCH (2) give 1, APRIL (3) gives 2,
        // DECEMBER (11) gives 4.
        return month / 3 + 1;
    }
}
