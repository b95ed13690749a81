package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * The library's progress bar: a platform ProgressBar that by default tints itself with the theme's
 * main colour (follow system colour), or with the colours a caller sets.
 */
public class VProgressBar extends ProgressBar {

    private boolean followSystemColor = true;
    private boolean adaptNightMode = true;
    private int indicatorSize = -1;
    private int trackThickness = -1;
    private ColorStateList trackTint;
    private ColorStateList secondaryTint;
    private ColorStateList progressTint;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyColors();
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
        applyColors();
    }

    /** Whether the loading style follows the system colour, as setFollowSystemColor. */
    public void setLoadingFollowSystemColor(boolean followSystemColor) {
        setFollowSystemColor(followSystemColor);
    }

    public void setAdaptNightMode(boolean adaptNightMode) {
        this.adaptNightMode = adaptNightMode;
        applyColors();
    }

    /** Track, secondary and progress colours; the bar stops following the system colour. */
    public void setProgressColors(int trackColor, int secondaryColor, int progressColor) {
        trackTint = ColorStateList.valueOf(trackColor);
        secondaryTint = ColorStateList.valueOf(secondaryColor);
        progressTint = ColorStateList.valueOf(progressColor);
        followSystemColor = false;
        applyColors();
    }

    /** Takes the drawables of a progress bar style resource (0 keeps the current ones). */
    public void applyProgressStyle(Context context, int styleResId) {
        if (styleResId == 0) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(styleResId,
                new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable});
        Drawable indeterminate = array.getDrawable(0);
        Drawable progress = array.getDrawable(1);
        array.recycle();
        if (indeterminate != null) {
            setIndeterminateDrawable(indeterminate);
        }
        if (progress != null) {
            setProgressDrawable(progress);
        }
        applyColors();
    }

    /** The range of a determinate bar. */
    public void setRange(int min, int max) {
        setMin(Math.min(min, getMax()));
        setMax(max);
        setMin(min);
    }

    /** Stops the loading animation of a hidden bar. */
    public void stopLoadingAnimation() {
        Drawable drawable = getIndeterminateDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    /** Applies the colours again: the theme's main colour when following it, else those set. */
    public void applyColors() {
        if (followSystemColor) {
            int color = VThemeIconUtils.getThemeMainColor(getContext());
            if (adaptNightMode && VThemeIconUtils.isNightMode(getContext())) {
                color = VThemeIconUtils.changeToNightModeColor(color);
            }
            ColorStateList tint = ColorStateList.valueOf(color);
            setIndeterminateTintList(tint);
            setProgressTintList(tint);
            return;
        }
        if (progressTint != null) {
            setIndeterminateTintList(progressTint);
            setProgressTintList(progressTint);
            setSecondaryProgressTintList(secondaryTint);
            setProgressBackgroundTintList(trackTint);
        }
    }

    /** The side of the square that the bar takes; -1 keeps the measured size. */
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        requestLayout();
    }

    /** The height of a horizontal bar's track; -1 keeps the measured height. */
    public void setTrackThickness(int thickness) {
        trackThickness = thickness;
        requestLayout();
    }

    /** The drawable that the bar shows now. */
    public Drawable getDrawable() {
        return getCurrentDrawable();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (indicatorSize > 0 && isIndeterminate()) {
            setMeasuredDimension(indicatorSize + getPaddingLeft() + getPaddingRight(),
                    indicatorSize + getPaddingTop() + getPaddingBottom());
        } else if (trackThickness > 0 && !isIndeterminate()) {
            setMeasuredDimension(getMeasuredWidth(), trackThickness + getPaddingTop() + getPaddingBottom());
        }
    }
}
