package app.grid;

import vivo.util.VLog;

/**
 * Logging helper that prefixes tags with "ResponsiveDebug/"
 */
public class ResponsiveDebugLog {

    /**
     * Single switch for all methods below; when false every call is a no-op.
     */
    private static boolean enabled = true;

    /**
     * Debug log
     * @param name tag
     * @param info info
     */
    public static void logDebug (String name, String info) {
        if (enabled) {
            // Every tag gets the same prefix, so all output can be filtered by it.
            VLog.d("ResponsiveDebug/" + name, info);
        }
    }

    /**
     * Info log
     * @param name tag
     * @param info info
     */
    public static void logInfo (String name, String info) {
        if (enabled) {
            VLog.i("ResponsiveDebug/" + name, info);
        }
    }

    /**
     * Error log
     * @param name tag
     * @param info info
     */
    public static void logError (String name, String info) {
        if (enabled) {
            VLog.e("ResponsiveDebug/" + name, info);
        }
    }

    /**
     * Error log
     * @param name tag
     * @param info info
     * @param e exception
     */
    public static void logErrorWithException (String name, String info, Exception e) {
        if (enabled) {
            // The throwable is passed along so that its stack trace is logged with the message.
            VLog.e("ResponsiveDebug/" + name, info, e);
        }
    }
}
