/*
 * Resolves the newer "vivo:" dialog style, light progress drawable and interpolator by name
 * through the application context's resources. A missing resource yields 0.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

public class Rom30AboveTheme extends BaseTheme {

    public Rom30AboveTheme(Context appContext) {
        super(appContext);
    }

    /**
     * These getters are final, so Rom251Theme cannot change them and returns these same ids.
     */
    @Override
    public final int getAlertDialogTheme() {
        return appContext.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
    }

    @Override
    public final int getProgressDrawable() {
        return appContext.getResources().getIdentifier("vivo:drawable/vigour_progress_light", null, null);
    }

    @Override
    public final int getInterpolator() {
        return appContext.getResources().getIdentifier("vivo:anim/vigour_progressbar_accelerate_decelerate_interpolator", null, null);
    }

}
