/*
 * Global log and thread-check switches for the expose code, plus helpers that print through VLog
 * only while the matching switch is on.
 */
package app.expose.core;

import android.os.Looper;
import android.text.TextUtils;

import com.vivo.expose.model.AnalyticsEvent;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeItem;

import vivo.util.VLog;

public class ExposeLog {
    public static boolean exposeLogEnabled = false;  //曝光反馈信息日志
    public static boolean debugLogEnabled = false;   //打开后能打印调试日志，上报时间也会缩短
    public static boolean verboseLogEnabled = false;   //增加更多debug日志
    public static boolean strictThreadCheck = false;   //严格检查多线程和主线程

    /**
     * Throws a RuntimeException off the main thread only while strictThreadCheck is set; with it
     * off, this never throws.
     */
    public static void checkMainThread() {
        if (strictThreadCheck) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new RuntimeException("cannot call on WorkThread");
            }
        }
    }

    /**
     * Joins the non-empty arguments with commas and skips null or empty ones: ("a", "", "b") gives
     * "a,b", and with no non-empty argument the result is "".
     */
    private static String joinNonEmpty(String... vars) {
        if (vars == null) {
            return "";
        }
        StringBuilder builder = null;
        for (String var : vars) {
            if (!TextUtils.isEmpty(var)) {
                if (builder == null) {
                    builder = new StringBuilder();
                } else {
                    builder.append(",");
                }
                builder.append(var);
            }
        }
        return builder == null ? "" : builder.toString();
    }

    public static void logDebug(String tag, String msg) {
        if (debugLogEnabled) {
            VLog.d("AppStore." + tag, msg);
        }
    }

    public static void logExpose(ExposeItem exposeItem, String tag, ExposeAppData data) {
        // Runs when either the verbose or the expose switch is on, but even then nothing is
        // printed for an item whose identifier is empty.
        if (!verboseLogEnabled && !exposeLogEnabled) {
            return;
        }
        AnalyticsEvent event = exposeItem.getEvent();
        final String catalog = joinNonEmpty(exposeItem.getKey(), exposeItem.getSourceId(), event == null ? "" : event.getName());
        tag = padRight(tag, 11);
        String title = padRight(data.getDebugDescribe(), 30);
        String identifier = exposeItem.getIdentifier();
        if (!TextUtils.isEmpty(identifier)) {
            // The log tag is the identifier padded with underscores to 22 chars; the message shows
            // the padded tag and title, the data hash and the catalog.
            VLog.i("ExposeSDK_" + pad(identifier, '_', 22), tag + " " + title + " [" + data.hashCode() + "," + catalog + "]");
        }
    }

    private static String padRight(String in, int minLen) {
        return pad(in, ' ', minLen);
    }

    /**
     * Appends pad chars up to minLen and never truncates: pad("ab", '_', 5) gives "ab___", a
     * longer input comes back unchanged, and null counts as "".
     */
    private static String pad(String in, char pad, int minLen) {
        if (in == null) {
            in = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(in);
        int padding = minLen - in.length();
        for (int i = 0; i < padding; i++) {
            builder.append(pad);
        }
        return builder.toString();
    }
}
