package galvezo.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar comparisons of the points SDK, in the device's time zone.
 */
public class DateTimeUtils {

    public static long getDateAsLong(Date date, long defaultValue) {
        return date == null ? defaultValue : date.getTime();
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        // Year and day of year together. Day of year alone would match the same date a year apart.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(long first, long second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    /**
     * Weeks start on Monday; a week that spans the new year is still one week.
     */
    public static boolean isSameWeek(long first, long second) {
        return startOfWeek(first) == startOfWeek(second);
    }

    static long startOfDay(long time) {
        Calendar calendar = calendar(time);
        // HOUR_OF_DAY rather than HOUR, so afternoon times also fall back to midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static long startOfWeek(long time) {
        Calendar calendar = calendar(startOfDay(time));
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Adding 5 and taking mod 7 maps Monday to
        // 0, Saturday to 5 and Sunday to 6.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // add crosses month and year borders, so a week from 30 December to 5 January has a single
        // start.
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar.getTimeInMillis();
    }

    static long startOfMonth(long time) {
        Calendar calendar = calendar(startOfDay(time));
        // The time is already at midnight, so only the day needs setting.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
