/*
 * Formats the current time or a given date as compact digit strings in the default time zone:
 * yyyyMMdd day stamps and a millisecond timestamp.
 */
package com.vivo.wallet.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String getCurrentTimeMillisText() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String formatDate(Date date) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static String getYesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so 1 March yields the last day of February.
        calendar.add(Calendar.DATE, -1);
        return formatDate(calendar.getTime());
    }

    public static String getFormattedTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(System.currentTimeMillis());
    }
}
