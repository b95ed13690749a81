package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * The status bar: its height from the platform's dimension.
 */
public class VStatusBarUtils {

    /** The platform's status bar height in px, 0 when the platform names none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The dimen is looked up by name because it is not a public android.R field. An id of 0
        // means the platform lacks it.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
