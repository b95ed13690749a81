package com.torviria.widget.vcoordinatorlayout.resources;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Interpolators of the collapsing title and its scrim.
 */
public final class InterpolatorRes {
    public static final TimeInterpolator TEXT_SIZE_INTERPOLATOR = new DecelerateInterpolator();
    public static final TimeInterpolator POSITION_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator SCRIM_SHOW_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final TimeInterpolator SCRIM_HIDE_INTERPOLATOR = new LinearOutSlowInInterpolator();

    private InterpolatorRes() {}
}
