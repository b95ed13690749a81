package com.google.android.material.color;

import android.app.Activity;

/**
 * Stand-in for Material Components' DynamicColors (material 1.5 and later), which this build
 * cannot take: it stays on material 1.2.1, the newest whose resources Debian's aapt compiles.
 * Dynamic colors come from the Android 12 wallpaper palette, which this host does not have, so
 * applying them leaves the activity's theme as it is.
 */
public final class DynamicColors {
    private DynamicColors() {
    }

    /**
     * Empty on every device; Material applies the wallpaper palette on Android 12 and later.
     */
    public static void applyIfAvailable(Activity activity) {
    }
}
