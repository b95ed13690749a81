/*
 * Interpolation helpers for animations: plain float and int lerp, lerp after an optional
 * TimeInterpolator, and lerp over a sub-window of progress, plus a guarded read of a ValueAnimator
 * property.
 */
package com.torviria.core.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * 动画工具类
 */
public class VAnimationUtils {
    /**
     * Unclamped: lerp(10, 20, 0.25) = 12.5, and p outside 0..1 extrapolates.
     */
    public static float lerp(float a, float b, float p) {
        return a + p * (b - a);
    }

    public static float lerp(float startValue, float endValue, float progress, float expectedStartProgress, float expectedEndProgress, boolean continueAnim) {
        return lerp(startValue, endValue, progress, expectedStartProgress, expectedEndProgress, continueAnim, null);
    }

    /**
     * The interpolator is applied before the window test, so the window bounds refer to
     * interpolated progress.
     */
    public static float lerp(float startValue, float endValue, float progress, float expectedStartProgress, float expectedEndProgress, boolean continueAnim, TimeInterpolator timeInterpolator) {
        if (timeInterpolator != null) {
            progress = timeInterpolator.getInterpolation(progress);
        }
        if (expectedStartProgress > expectedEndProgress) {
            if (progress > expectedStartProgress) {
                return continueAnim ? startValue + progress * startValue : startValue;
            }
            if (progress < expectedEndProgress) {
                return continueAnim ? endValue + progress * endValue : endValue;
            }
        } else {
            if (progress < expectedStartProgress) {
                return continueAnim ? startValue + progress * startValue : startValue;
            }
            if (progress > expectedEndProgress) {
                return continueAnim ? endValue + progress * endValue : endValue;
            }
        }
        // Rescales progress to the window. With window 0.2 to 0.6 and progress 0.4, (0.4 - 0.2) /
        // 0.4 = 0.5 gives the midpoint. A reversed window of 0.8 to 0.2 at 0.5 gives (-0.3) /
        // (-0.6) = 0.5 as well.
        return lerp(startValue, endValue, (progress - expectedStartProgress) / (expectedEndProgress - expectedStartProgress));
    }

    public static float lerp(float startValue, float endValue, float progress, TimeInterpolator timeInterpolator) {
        float input = (timeInterpolator == null) ? progress : timeInterpolator.getInterpolation(progress);
        return lerp(startValue, endValue, input);
    }

    public static int lerp(int a, int b, float p) {
        // Only the delta is rounded: lerp(0, 10, 0.25f) gives 0 + round(2.5) = 3.
        return a + Math.round(p * (b - a));
    }

    public static Object getAnimatedValue(ValueAnimator valueAnimator, String propertyName, Object defaultValue) {
        if (valueAnimator == null) {
            return defaultValue;
        }
        // Only a null animator or a thrown error yields defaultValue; otherwise the animator's own
        // result is returned.
        try {
            return valueAnimator.getAnimatedValue(propertyName);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }
}
