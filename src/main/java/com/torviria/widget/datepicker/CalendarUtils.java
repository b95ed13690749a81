package com.torviria.widget.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/** Calendars of the date picker: all in UTC, so that a day is the same wherever it is shown. */
final class CalendarUtils {
    private CalendarUtils() {
    }

    static Calendar newCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() leaves no field set, so a later set(year, month, day) gives exactly that day's
        // UTC midnight.
        calendar.clear();
        return calendar;
    }
}
