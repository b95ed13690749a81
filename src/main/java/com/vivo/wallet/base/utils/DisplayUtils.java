package com.vivo.wallet.base.utils;

import android.content.Context;

/**
 * Screen sizes and unit conversions of the wallet's views. The conversions are those of
 * app.timing.DisplayUtils.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // dpToPx and dp2px give the same result.
        return app.timing.DisplayUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return app.timing.DisplayUtils.dp2px(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return app.timing.DisplayUtils.sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        // Follows the current orientation: width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
