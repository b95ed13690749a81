/*
 * Stand-in for the face SDK's record service (the SDK is not served by any registry): events and
 * exceptions are written to the Android log instead of the SDK's upload log.
 */
package com.dtf.face.log;

import android.util.Log;

public class RecordService {

    public static boolean NEED_FILE_LOG = false;

    private static final String TAG = "RecordService";
    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** Logs the event name, then its key/value pairs. */
    public void recordEvent(int level, String event, String... keyValues) {
        StringBuilder sb = new StringBuilder(event == null ? "" : event);
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
            }
        }
        Log.println(level < Log.VERBOSE ? Log.VERBOSE : Math.min(level, Log.ASSERT), TAG, sb.toString());
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public void flush() {
    }

    public void resetLogFilePath() {
    }
}
