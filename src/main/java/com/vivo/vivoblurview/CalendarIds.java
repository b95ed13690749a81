package com.vivo.vivoblurview;

import com.vivo.pay.R;

/**
 * The attributes AnimButton reads, from the R that aapt generates.
 */
public final class CalendarIds {
    /**
     * AnimButton is the array that obtainStyledAttributes takes; each AnimButton_ field indexes
     * the TypedArray it returns.
     */
    public static int[] AnimButton = R.styleable.AnimButton;
    public static int AnimButton_pressedScaleX = R.styleable.AnimButton_pressedScaleX;
    public static int AnimButton_pressedScaleY = R.styleable.AnimButton_pressedScaleY;
    public static int AnimButton_releaseInterpolator = R.styleable.AnimButton_releaseInterpolator;
    public static int AnimButton_pressInterpolator = R.styleable.AnimButton_pressInterpolator;
    public static int AnimButton_pressDuration = R.styleable.AnimButton_pressDuration;
    public static int AnimButton_releaseDuration = R.styleable.AnimButton_releaseDuration;
    public static int AnimButton_pressedColor = R.styleable.AnimButton_pressedColor;
}
