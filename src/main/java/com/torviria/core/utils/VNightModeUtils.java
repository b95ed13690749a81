package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

/**
 * Night mode of the configuration, and whether the platform may force a view dark.
 */
public class VNightModeUtils {

    public static boolean isNightMode(Context context) {
        // Only the night bits of uiMode are compared. An undefined night mode counts as day.
        return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** mode 0 keeps the platform from forcing the view dark; any other mode allows it. */
    public static void setNightMode(View view, int mode) {
        // setForceDarkAllowed exists from API 29. Below it this does nothing.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(mode != 0);
        }
    }
}
