package galvezo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.vivo.galvezo.GalveZo;
import com.vivo.wallet.base.utils.CommonUtils;

import app.event.ActivityLifecycleListener;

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
        // elapsedRealtime keeps counting through deep sleep. A stamp taken from currentTimeMillis
        // gives a meaningless difference.
        return SystemClock.elapsedRealtime() - start;
    }

    /**
     * The id for a log line: the first and last quarter kept, the middle as '*'.
     */
    public static String maskString(String text) {
        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // For example, 10 characters keep 2 at each end, giving "ab******ij". Under 4 characters
        // keep is 0, so every character is masked.
        int keep = text.length() / 4;
        StringBuilder sb = new StringBuilder(text);
        for (int i = keep; i < text.length() - keep; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    public static String mapToString(Map<String, String> map) {
        // A null map logs as the text "null" instead of throwing.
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
        // Skips a cursor that is already closed. A close that throws is not caught here.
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

    /**
     * The resources of the context the SDK was started with; null before init.
     */
    public static Resources getResources3() {
        Context context = GalveZo.getInstance().getContext();
        return context == null ? null : context.getResources();
    }

    public static boolean isNightMode() {
        Resources resources = getResources3();
        // Masks off the other uiMode bits. Only NIGHT_YES counts, so undefined reads as day, and
        // so does a null context before init.
        return resources != null && (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The notifyPattern the server expects: "1" in night mode, "0" otherwise.
     */
    public static String getNightModeFlag() {
        return isNightMode() ? "1" : "0";
    }

    public static boolean isAppForeground() {
        return CommonUtils.isAppForeground(GalveZo.getInstance().getContext());
    }

    /**
     * The last resumed activity of the app, while it is neither stopped nor destroyed.
     */
    public static Activity getCurrentActivity() {
        return ActivityLifecycleListener.getCurrentActivity();
    }

    public static View getDecorView2() {
        Activity activity = getCurrentActivity();
        // Returns null when there is no activity, when it is finishing, or when it has no window.
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }

    /**
     * The name of the app's top activity while the app runs in the foreground (its package name
     * when no activity is resumed yet), and null while it is in the background.
     */
    public static String getTopActivityName() {
        // The background check comes first, so a still-recorded activity is ignored while the app
        // is in the background.
        if (!isAppForeground()) {
            return null;
        }
        Activity activity = getCurrentActivity();
        return activity != null ? activity.getClass().getName() : GalveZo.getInstance().getContext().getPackageName();
    }

    /**
     * How far the bottom of the window's visible part stands above the bottom of the view's root
     * (a navigation bar or keyboard), so that a snackbar shown at the bottom stays above it.
     */
    public static int getSnackBarHeightOffset(View view) {
        if (view == null) {
            return 0;
        }
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        // For example, a root 2400 tall with a visible bottom of 2280 gives 120.
        int offset = view.getRootView().getHeight() - visible.bottom;
        // Clamped to 0 where the visible frame reaches past the root's height.
        return Math.max(offset, 0);
    }
}
