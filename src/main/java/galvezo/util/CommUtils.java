package galvezo.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.Closeable;
import java.util.Map;

/**
 * Common helpers of the points SDK: log masking, timing and quiet closing.
 */
public class CommUtils {

    /**
     * Milliseconds since a SystemClock.elapsedRealtime() stamp.
     */
    public static long elapsedSince(long start) {
        return SystemClock.elapsedRealtime() - start;
    }

    /**
     * The id for a log line: the first and last quarter kept, the middle as '*'.
     */
    public static String maskString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int keep = text.length() / 4;
        StringBuilder sb = new StringBuilder(text);
        for (int i = keep; i < text.length() - keep; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    public static String mapToString(Map<String, String> map) {
        return map == null ? "null" : map.toString();
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtils2.error("CommUtils", "close failed: " + e);
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeQuietly(SQLiteDatabase db) {
        try {
            if (db != null && db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            LogUtils2.error("CommUtils", "close db failed: " + e);
        }
    }
}
