/*
 * Measures elapsed wall-clock time as text such as "120ms", from one shared static start or from a
 * given time.
 */
package app.web;

public class ElapsedTimer {
    private static long startTime;

    /**
     * Before start is called the start time is 0, so this gives milliseconds since the epoch.
     */
    public static String elapsedText() {
        return String.valueOf(System.currentTimeMillis() - startTime) + "ms";
    }

    public static String elapsedSince(long time) {
        return String.valueOf(System.currentTimeMillis() - time) + "ms";
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }
}
