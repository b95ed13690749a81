/*
 * Converts between date strings, Date objects and epoch milliseconds using SimpleDateFormat with
 * Locale.CHINA. Caller patterns get a new formatter on each call, while fixed patterns use static
 * formatters built once. Each method first asks PatchProxy and returns its result when the call is
 * reported as supported. Failures are logged and turned into 0, an empty string or null rather
 * than thrown.
 */
package com.vivo.wallet.resources.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import com.vivo.wallet.base.utils.LogUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The shared static SimpleDateFormat instances are not thread-safe, so parseDateTime locks its
 * format while it parses. Per-call formats are created for caller-supplied patterns.
 */
public class DateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SimpleDateFormat dateTimeFormat;
    private static final SimpleDateFormat isoFormat;
    private static final SimpleDateFormat yearFormat;
    private static final SimpleDateFormat yearSlashFormat;

    static {
        Locale locale = Locale.CHINA;
        yearFormat = new SimpleDateFormat("yyyy年", locale);
        yearSlashFormat = new SimpleDateFormat("yyyy/", locale);
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+08:00", locale);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
    }

    /**
     * Returns 0 both on failure and for the epoch instant itself, so callers cannot tell the two
     * apart. parse(String) also accepts input that has trailing text after a valid date.
     */
    public static long parseTimeMillis(String str, String format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, format}, null, changeQuickRedirect, true, 11806, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // The formatter is built outside the try, so an invalid pattern throws
        // IllegalArgumentException to the caller instead of returning 0.
        DateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        try {
            Date parse = simpleDateFormat.parse(str);
            if (parse != null) {
                return parse.getTime();
            }
            return 0;
        } catch (Exception e) {
            LogUtils2.debug("DateUtil", e.getMessage());
            return 0;
        }
    }

    public static String formatDate(Date date, String format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, format}, null, changeQuickRedirect, true, 11804, new Class[]{Date.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return formatDateWithYearFlag(date, format, true);
    }

    /**
     * When withYear is false, the current year is dropped from the front of the result. Example
     * with current year Y: pattern "yyyy年MM月dd日" yields "Y年03月05日", which contains 年, so the
     * prefix "Y年" is removed, giving "03月05日". Pattern "yyyy/MM/dd" checks the "Y/" prefix instead
     * and gives "03/05".
     */
    public static String formatDateWithYearFlag(Date date, String format, boolean withYear) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, format, Byte.valueOf(withYear ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 11805, new Class[]{Date.class, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String dateString = "";
        DateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            dateString = sdf.format(date);
        } catch (Exception e) {
            // A null date or any other format failure leaves dateString empty, so both branches
            // return an empty string.
            LogUtils2.debug("DateUtil", e.getMessage());
        }
        if (withYear) {
            return dateString;
        }
        SimpleDateFormat sdf2 = dateString.contains("年") ? yearFormat : yearSlashFormat;
        String year = sdf2.format(Calendar.getInstance(Locale.CHINA).getTime());
        if (dateString.startsWith(year)) {
            // String.replace removes every occurrence of the year prefix, not only the leading
            // one.
            dateString = dateString.replace(year, "");
        }
        return dateString;
    }

    public static Date parseDateTime(String dateTimeStr) {
        Date date;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateTimeStr}, null, changeQuickRedirect, true, 11808, new Class[]{String.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        try {
            synchronized (dateTimeFormat) {
                date = dateTimeFormat.parse(dateTimeStr);
            }
        } catch (Exception e) {
            LogUtils2.debug("DateUtil", e.getMessage());
            date = null;
        }
        return date;
    }
}
