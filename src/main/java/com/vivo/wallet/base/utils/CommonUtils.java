package com.vivo.wallet.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Text helpers for masking and spoken descriptions, and the app's foreground state.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * A digit's value is its index here, picked by c - '0'.
     */
    private static final String CHINESE_DIGITS = "零一二三四五六七八九";
    /** The home page that the wallet shows: its standard one. */
    private static final String HOME_PAGE_TYPE = "0";

    public static String getHomePageType() {
        return HOME_PAGE_TYPE;
    }

    /** Whether one of this app's processes runs in the foreground. */
    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses() can return null; that counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only IMPORTANCE_FOREGROUND counts; a process that is only visible gives false.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.startsWith(context.getPackageName())) {
                return true;
            }
        }
        LogUtils2.d(TAG, "isAppForeground false");
        return false;
    }

    /** Each digit as its Chinese word, so that a screen reader reads digits one by one; '*' as starWord. */
    public static String toChineseNumberReading(String text, String starWord) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(CHINESE_DIGITS.charAt(c - '0'));
            } else if (c == '*') {
                sb.append(starWord);
            } else {
                // Anything else, full-width digits included, is kept as it is.
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The text with a comma and the role of the view after it, for its spoken description. */
    public static String appendRoleDescription(String description, String role) {
        if (TextUtils.isEmpty(description)) {
            // An empty description gives role alone, even when role is null; an empty role gives
            // description alone.
            return role;
        }
        // A full-width comma joins the two parts.
        return TextUtils.isEmpty(role) ? description : description + "，" + role;
    }

    /** The Chinese characters of the text (and the middle dot of names), the rest left out. */
    public static String chineseFilter(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^\\u4e00-\\u9fa5·•]", "");
    }

    /** The text without the characters that are not Chinese. */
    public static String filterNonChinese(String text) {
        if (text == null) {
            return "";
        }
        // Same range as chineseFilter but with no dots kept, so a name's middle dot is dropped.
        return text.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }

    /** The name with every character but the last one as '*'. */
    public static String maskName(String name) {
        // Null gives "", and a single character is returned unmasked. "ABC" gives "**C".
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name == null ? "" : name;
        }
        return maskRange(name, 0, name.length() - 1);
    }

    /** The text with the characters from start (inclusive) to end (exclusive) as '*'. */
    public static String maskRange(String text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Out-of-range bounds are clamped. ("123456", 2, 10) gives "12****"; an empty or reversed
        // range returns the text unchanged.
        int from = Math.max(0, start);
        int to = Math.min(text.length(), end);
        if (from >= to) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        for (int i = from; i < to; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    /**
     * Same result as maskRange.
     */
    public static String maskString(String text, int start, int end) {
        return maskRange(text, start, end);
    }
}
