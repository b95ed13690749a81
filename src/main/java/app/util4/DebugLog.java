/*
 * Every method has an empty body, so a call costs only the evaluation of its arguments. logCode
 * ignores its string and always returns -1.
 */
package app.util4;

/**
 * No-op logging stubs.
 */
public final class DebugLog {
    public static void flush() {
    }

    public static void logValue(String tag, int log) {
    }

    public static void logPair(String tag, Object first, Object second) {
    }

    public static void logTriple(String tag, Object first, Object second, Object third) {
    }

    public static void debug(String log) {
    }

    public static int logCode(String e) {
        return -1;
    }
}
