package com.torviria.core.utils;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Cubic bezier interpolators of the widget animations.
 */
public class VPathInterpolatorCompat {

    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        // The curve runs from (0,0) to (1,1) through the two control points, as in cubic-bezier.
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
