/*
 * Contract for per-ROM resource ids. It keeps the application context, so the theme that
 * VivoThemeUtil caches statically holds no activity.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

public abstract class BaseTheme {
    public final Context appContext;

    public BaseTheme(Context context) {
        appContext = context.getApplicationContext();
    }

    public abstract int getAlertDialogTheme();

    public abstract int getInterpolator();

    public abstract int getProgressDrawable();
}
