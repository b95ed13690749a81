package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Debug marks of the widget library: while VLogUtils.sIsDebugOn is set, a view logs the
 * component version it was built from and G2 corners are outlined on the canvas.
 */
public class TorviRiaDebugUtils {

    private static final String TAG = "TorviRiaDebugUtils";

    public static void setTorviRiaDebugUtils(View view, String version) {
        // Same as passing enable true.
        setTorviRiaDebugUtils(view, true, version);
    }

    public static void setTorviRiaDebugUtils(View view, boolean enable, String version) {
        if (view == null || !enable || !VLogUtils.sIsDebugOn) {
            return;
        }
        VLogUtils.d(TAG, view.getClass().getSimpleName() + " version " + version);
    }

    public static Paint getTorviRiaDebugPaint(String version) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public static String getDebugString(String version) {
        // Outside debug this is empty, so callers can append it without checking the flag.
        return VLogUtils.sIsDebugOn ? version : "";
    }

    public static void addCanvasAdditional(Canvas canvas, float left, float top, float right, float bottom, float radius, String label) {
        if (canvas == null || !VLogUtils.sIsDebugOn) {
            return;
        }
        // A new Paint is made on each call, so this path costs only while debug is on.
        Paint paint = getTorviRiaDebugPaint(label);
        canvas.drawRect(left, top, right, bottom, paint);
        // The baseline sits one text size below top, so the label is drawn inside the rectangle.
        canvas.drawText(label + " r=" + radius, left, top + paint.getTextSize(), paint);
    }
}
