package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

/**
 * The navigation bar: whether it shows, the gesture mode, and its height when immersive.
 */
public class VNavigationBarUtils {

    /** Height in dp that the gesture bar takes while a page draws under it. */
    private static final int NAVIGATION_BAR_IMMERSIVE_HEIGHT_DP = 24;

    public static boolean isNavigationBarShow(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return insets != null && insets.getSystemWindowInsetBottom() > 0;
        }
        return insets != null && insets.isVisible(WindowInsets.Type.navigationBars())
                && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
    }

    /** The platform's navigation mode: 0 three buttons, 1 two buttons, 2 gestures. */
    public static int getGestureMode(Context context) {
        if (context == null) {
            return 0;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
    }

    public static int getNavigationBarImmersiveHeightBydp() {
        return NAVIGATION_BAR_IMMERSIVE_HEIGHT_DP;
    }
}
