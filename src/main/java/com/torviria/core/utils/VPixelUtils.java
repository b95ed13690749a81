package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp, sp and px conversions. The calls without a context use the system display metrics.
 */
public class VPixelUtils {

    /**
     * A null context reads the system resources, not this app's own configuration.
     */
    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2Px(float dipValue) {
        return dp2Px(null, dipValue);
    }

    public static int dp2Px(int value) {
        return dp2Px(null, (float) value);
    }

    public static int dp2Px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds to nearest for non-negative values. For example, 10 dp
        // at density 2.75 is 27.5, which becomes 28 px.
        return (int) (dipValue * metrics(context).density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / metrics(null).density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * metrics(context).scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / metrics(context).scaledDensity + 0.5f);
    }
}
