package org.apache.weex.utils;

import android.content.Context;

/** Stand-in for the Weex engine's view helpers (the engine is not served): the screen's size in pixels. */
public class WXViewUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
