package com.vivo.ic.crashcollector.utils;

import java.util.Calendar;

/**
 * Calendar days of timestamps, to tell whether two times fall on the same local day.
 */
public class DateUtils2 {
    public static int getDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Day of year repeats every year, so 1 January of any two years both give 1; compare toDay
        // values when the years may differ.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Gives local midnight of the same day, in the default time zone.
     */
    public static long toDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
