package com.torviria.widget.timepicker;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;
import android.text.format.Time;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The lunar calendar of VLunarDatePicker, on the platform's ICU Chinese calendar. A lunar year is
 * named by the Gregorian year it starts in. A month position counts the leap month as an extra
 * month right after the month it repeats: with leap month 4, position 5 is the leap fourth month
 * and position 6 the fifth month.
 */
public final class FastScroll {
    // ICU's extended Chinese year of the lunar year that starts in Gregorian year y is y + 2637.
    private static final int EXTENDED_YEAR_OFFSET = 2637;
    private static final String[] DIGITS = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private FastScroll() {
    }

    /** The picked date: lunar year, month (1 to 12), whether it is the leap month, day, and its text. */
    public static final class LunarDate {
        public final int year;
        public final int month;
        public final boolean leapMonth;
        public final int day;
        public final String text;

        public LunarDate(int year, int month, boolean leapMonth, int day, String text) {
            this.year = year;
            this.month = month;
            this.leapMonth = leapMonth;
            this.day = day;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private static ChineseCalendar monthStart(int year, int month, boolean leap) {
        // toSolarTime uses the same GMT+8 zone on the Gregorian side, so the shared instant falls
        // on matching days in both calendars.
        ChineseCalendar calendar = new ChineseCalendar(TimeZone.getTimeZone("GMT+8"));
        // Clearing leaves no field of the current time behind, so the result is midnight on the
        // first day.
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        calendar.set(ChineseCalendar.MONTH, month - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        // Reading the time makes the calendar resolve its fields, so a later get() returns the
        // normalised month and leap flag.
        calendar.getTimeInMillis();
        return calendar;
    }

    /** The month (1 to 12) that the year repeats as its leap month, or 0. */
    public static int getLeapMonth(int year) {
        for (int month = 1; month <= 12; month++) {
            ChineseCalendar calendar = monthStart(year, month, true);
            // A leap flag on a month the year does not repeat does not keep both the flag and the
            // month index. Only the real leap month passes this test.
            if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && calendar.get(ChineseCalendar.MONTH) == month - 1) {
                return month;
            }
        }
        // A year with no leap month has positions 1 to 12. A year with one has positions 1 to 13.
        return 0;
    }

    private static ChineseCalendar atPosition(int year, int position, int day) {
        // This runs on every call, which means up to twelve calendar resolutions per lookup.
        int leapMonth = getLeapMonth(year);
        // With no leap month, the position is the month itself and leap stays false.
        boolean leap = leapMonth != 0 && position == leapMonth + 1;
        int month = leapMonth != 0 && position > leapMonth ? position - 1 : position;
        ChineseCalendar calendar = monthStart(year, month, leap);
        // The day is set after the month resolves. A day past the month's end rolls into the next
        // month when the calendar is read.
        calendar.set(ChineseCalendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /** The days (29 or 30) of the month at the given position. */
    public static int getMonthDays(int year, int position) {
        // Day 1 keeps the probe inside the month whatever its length.
        return atPosition(year, position, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /** The year in Chinese digits, e.g. 2024 as 二〇二四. */
    public static String getYearText(int year) {
        StringBuilder text = new StringBuilder();
        for (char c : String.valueOf(year).toCharArray()) {
            // c - '0' indexes DIGITS, so only the characters 0 to 9 are valid. A negative year
            // would throw here.
            text.append(DIGITS[c - '0']);
        }
        return text.toString();
    }

    /** The Gregorian day of the lunar date at the given month position. */
    public static Time toSolarTime(int year, int position, int day) {
        GregorianCalendar solar = new GregorianCalendar(java.util.TimeZone.getTimeZone("GMT+8"));
        // Only the instant is carried across. Midnight in GMT+8 on both sides keeps the same day.
        solar.setTimeInMillis(atPosition(year, position, day).getTimeInMillis());
        Time time = new Time();
        // Time.set takes day, month and year in that order. The month stays 0-based, as Calendar
        // gives it.
        time.set(solar.get(Calendar.DAY_OF_MONTH), solar.get(Calendar.MONTH), solar.get(Calendar.YEAR));
        return time;
    }
}
