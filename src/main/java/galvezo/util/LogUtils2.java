package galvezo.util;

import android.text.TextUtils;

import vivo.util.VLog;

/**
 * The galvezo package's logger: each level writes through VLog with the "GalveZo_" tag prefix, and
 * a null message is logged as "".
 */
public class LogUtils2 {

    /**
     * Every tag starts with this, so filtering on it catches all of this package's lines.
     */
    private static final String TAG_PREFIX = "GalveZo_";

    public static void debug(String tag, String msg) {
        VLog.d(tag(tag), text(msg));
    }

    public static void debugWithError(String tag, String msg, Throwable t) {
        VLog.d(tag(tag), text(msg), t);
    }

    public static void info(String tag, String msg) {
        VLog.i(tag(tag), text(msg));
    }

    public static void infoWithError(String tag, String msg, Throwable t) {
        VLog.i(tag(tag), text(msg), t);
    }

    public static void warn(String tag, String msg) {
        VLog.w(tag(tag), text(msg));
    }

    public static void error(String tag, String msg) {
        VLog.e(tag(tag), text(msg));
    }

    public static void errorWithError(String tag, String msg, Throwable t) {
        VLog.e(tag(tag), text(msg), t);
    }

    private static String tag(String tag) {
        // A null or empty tag logs under the bare prefix. Tag "Db" gives "GalveZo_Db".
        return TextUtils.isEmpty(tag) ? TAG_PREFIX : TAG_PREFIX + tag;
    }

    /**
     * VLog never receives a null message.
     */
    private static String text(String msg) {
        return msg == null ? "" : msg;
    }
}
