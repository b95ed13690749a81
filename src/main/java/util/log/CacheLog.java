/*
 * Thin wrappers over android.util.Log. debug, error and warn always log under the fixed tag
 * "CachedWebViewTag", while the log* variants accept any tag.
 */
package util.log;

import android.util.Log;

public class CacheLog {

    private static final String TYPE = "CachedWebViewTag";

    public static void debug(String msg) {
        logDebug(TYPE, msg);
    }

    public static void error(String msg) {
        logError(TYPE, msg);
    }

    public static void warn(String msg) {
        logWarn(TYPE, msg);
    }

    public static void logDebug(String type, String msg) {
        Log.d(type, msg);
    }

    public static void logError(String type, String msg) {
        Log.e(type, msg);
    }

    public static void logWarn(String type, String msg) {
        Log.w(type, msg);
    }
}
