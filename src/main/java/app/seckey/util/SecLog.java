/*
 * Thin static wrappers over VLog that put a prefix and ": " in front of each message. The prefix
 * comes from one of two places. Overloads without a PayCallbacks argument use the shared static
 * tagPrefix, which setTag assigns. The other overloads call getLogPrefix on the given callbacks
 * object each time.
 */
package app.seckey.util;

import com.vivo.seckeysdk.platform.utils.PayCallbacks;

import vivo.util.VLog;

public class SecLog {

    /**
     * Shared by every caller and thread. It stays "Unknown" until setTag runs, and a later setTag
     * changes the prefix for every log line after it.
     */
    private static String tagPrefix = "Unknown";

    public static void setTag(String tag) {
        tagPrefix = tag;
    }

    public static void debug(String tag, String msg) {
        VLog.d(tag, tagPrefix + ": " + msg);
    }

    public static void info(String tag, String msg) {
        VLog.i(tag, tagPrefix + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w(tag, tagPrefix + ": " + msg);
    }

    public static void error(String tag, String msg) {
        VLog.e(tag, tagPrefix + ": " + msg);
    }

    /**
     * Unlike the other overloads without PayCallbacks, msg goes to VLog unchanged, with no
     * tagPrefix in front.
     */
    public static void error(String tag, String msg, Throwable tr) {
        VLog.e(tag, msg, tr);
    }

    /**
     * From here on, the prefix is read from payCallbacks on every call, so a null payCallbacks
     * throws NullPointerException before anything is logged.
     */
    public static void debug(String tag, PayCallbacks payCallbacks, String msg) {
        VLog.d(tag, payCallbacks.getLogPrefix() + ": " + msg);
    }

    public static void info(String tag, PayCallbacks payCallbacks, String msg) {
        VLog.i(tag, payCallbacks.getLogPrefix() + ": " + msg);
    }

    public static void warn(String tag, PayCallbacks payCallbacks, String msg) {
        VLog.w(tag, payCallbacks.getLogPrefix() + ": " + msg);
    }

    public static void warn(String tag, PayCallbacks payCallbacks, String msg, Throwable tr) {
        VLog.w(tag, payCallbacks.getLogPrefix() + ": " + msg, tr);
    }

    public static void error(String tag, PayCallbacks payCallbacks, String msg) {
        VLog.e(tag, payCallbacks.getLogPrefix() + ": " + msg);
    }

    public static void error(String tag, PayCallbacks payCallbacks, String msg, Throwable tr) {
        VLog.e(tag, payCallbacks.getLogPrefix() + ": " + msg, tr);
    }
}
