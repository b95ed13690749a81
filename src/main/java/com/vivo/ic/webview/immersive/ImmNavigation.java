package com.vivo.ic.webview.immersive;

import android.app.Activity;
import android.view.View;

/** The status bar's text mode under an immersive web page: dark means a dark bar with light text. */
public final class ImmNavigation {
    private ImmNavigation() {
    }

    public static boolean isStatusColorDark(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Dark means the light-status-bar flag is clear. With no window, the answer is false.
        return (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0;
    }

    public static void changeStatusColorMode(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other UI flags are kept.
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
