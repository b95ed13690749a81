/*
 * Resolves the older "vivo:" alert dialog style, progress drawable and interpolator by name at
 * runtime. Each getter returns 0 when the running ROM lacks that resource, and CompatProgressBar
 * treats 0 as keeping its default.
 */
package com.vivo.ic.crashcollector.vivostyledialog.common.theme;

import android.content.Context;

public final class Rom25Theme extends BaseTheme {

    public Rom25Theme(Context appContext) {
        super(appContext);
    }

    @Override
    public final int getAlertDialogTheme() {
        return appContext.getResources().getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
    }

    @Override
    public final int getProgressDrawable() {
        return appContext.getResources().getIdentifier("vivo:drawable/vivo_progress", null, null);
    }

    @Override
    public final int getInterpolator() {
        return appContext.getResources().getIdentifier("vivo:anim/accelerate_decelerate_interpolator", null, null);
    }

}
