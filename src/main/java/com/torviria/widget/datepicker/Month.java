package com.torviria.widget.datepicker;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One month of the calendar date picker, in UTC. month is zero-based as in Calendar (0 is January).
 */
public final class Month implements Comparable<Month> {
    public final int year;
    public final int month;
    final int daysInWeek;
    final int daysInMonth;
    private final Calendar firstOfMonth;

    private Month(@NonNull Calendar calendar) {
        firstOfMonth = CalendarUtils.newCalendar();
        // Only year and month are kept; the day becomes 1 and, after clear, the time is UTC
        // midnight.
        firstOfMonth.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        year = firstOfMonth.get(Calendar.YEAR);
        month = firstOfMonth.get(Calendar.MONTH);
        daysInWeek = firstOfMonth.getMaximum(Calendar.DAY_OF_WEEK);
        // The length of this very month: February 2024 gives 29, February 2023 gives 28.
        daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The month that holds the given UTC time. */
    @NonNull
    static Month create(long timeInMillis) {
        Calendar calendar = CalendarUtils.newCalendar();
        calendar.setTimeInMillis(timeInMillis);
        return new Month(calendar);
    }

    @NonNull
    static Month create(int year, int month) {
        Calendar calendar = CalendarUtils.newCalendar();
        calendar.set(year, month, 1);
        return new Month(calendar);
    }

    /** The month of today, as the device's clock and time zone see it. */
    @NonNull
    static Month current() {
        Calendar today = Calendar.getInstance();
        return create(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    /** How many leading cells a grid whose weeks start on firstDayOfWeek (0: the locale's) needs. */
    int daysFromStartOfWeekToFirstOfMonth(int firstDayOfWeek) {
        // Day-of-week values run Sunday 1 to Saturday 7. A month starting Wednesday (4) with
        // Monday (2) first needs 2 blanks; one starting Sunday (1) needs -1 + 7 = 6.
        int start = firstDayOfWeek > 0 ? firstDayOfWeek : Calendar.getInstance().getFirstDayOfWeek();
        int difference = firstOfMonth.get(Calendar.DAY_OF_WEEK) - start;
        return difference < 0 ? difference + daysInWeek : difference;
    }

    /** UTC midnight of the given day of this month. */
    long getDay(int day) {
        Calendar calendar = CalendarUtils.newCalendar();
        // Calendar is lenient, so a day past the month's end rolls into the next month;
        // getCorrectDay clamps first, turning 31 in April into 30 April.
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /** The given day of this month, or its last day when the month is shorter. */
    Long getCorrectDay(int day) {
        return getDay(Math.max(1, Math.min(day, daysInMonth)));
    }

    /** The day of month of the given time, or 1 when there is none. */
    public int getDayOfMonth(Long date) {
        if (date == null) {
            return 1;
        }
        Calendar calendar = CalendarUtils.newCalendar();
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @NonNull
    Month monthsLater(int months) {
        Calendar calendar = CalendarUtils.newCalendar();
        calendar.set(year, month, 1);
        // add carries across years: December 2023 plus 1 is January 2024, and negative counts go
        // back.
        calendar.add(Calendar.MONTH, months);
        return new Month(calendar);
    }

    int monthsUntil(@NonNull Month other) {
        // November 2023 to February 2024 gives 1 * 12 + (1 - 10) = 3; earlier months give
        // negatives.
        return (other.year - year) * 12 + (other.month - month);
    }

    long getStableId() {
        return firstOfMonth.getTimeInMillis();
    }

    /** Year and month as the locale writes them, such as "2024年5月". */
    @NonNull
    String getLongName() {
        // The formatter is set to UTC like firstOfMonth; in the device zone, west of UTC, the
        // first's midnight would fall in the month before.
        String pattern = "zh".equals(Locale.getDefault().getLanguage()) ? "yyyy年M月" : "MMMM yyyy";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(firstOfMonth.getTimeZone());
        return format.format(firstOfMonth.getTime());
    }

    @Override
    public int compareTo(@NonNull Month other) {
        // Ordering by first-day time agrees with equals, which compares year and month.
        return Long.compare(getStableId(), other.getStableId());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Month && ((Month) o).year == year && ((Month) o).month == month;
    }

    @Override
    public int hashCode() {
        // Distinct for every month, since month is 0 to 11.
        return year * 12 + month;
    }
}
