/*
 * A ProgressBar that installs a CircularProgressDrawable built from its own spec and keeps that
 * drawable's level in step with the bar's progress. The shorter constructors delegate to the
 * four-argument one, which builds the spec and installs the drawable. setProgress goes through
 * setProgressInternal, which stores the value through the superclass and then makes the drawable
 * reread its level. When a drawable of another type is set, getProgressDrawable returns null, so
 * both the sync and invalidate skip it.
 */
package com.torviria.widget.smartrefresh.circularprogress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VCircularProgress extends ProgressBar {
    private CircularProgressSpec spec;

    public VCircularProgress(Context context) {
        this(context, (AttributeSet) null);
    }

    private CircularProgressSpec createSpec(Context context, AttributeSet attributeSet, int i, int i2) {
        return new CircularProgressSpec(context, attributeSet, i, i2);
    }

    private void setProgressInternal(int i, boolean z) {
        super.setProgress(i);
        // setProgress always passes false, so the drawable converts its new level to a fraction
        // right away through jumpToCurrentState.
        if (getProgressDrawable() != null && !z) {
            getProgressDrawable().jumpToCurrentState();
        }
    }

    public CircularProgressSpec getCircularProgressSpec() {
        return this.spec;
    }

    @Override
    public Drawable getCurrentDrawable() {
        return getProgressDrawable();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // getCurrentDrawable is overridden to return getProgressDrawable, which is null unless the
        // drawable is a CircularProgressDrawable.
        if (getCurrentDrawable() != null) {
            getCurrentDrawable().invalidateSelf();
        }
    }

    @Override
    public synchronized void setProgress(int i) {
        setProgressInternal(i, false);
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        if (drawable == null) {
            super.setProgressDrawable((Drawable) null);
        } else if (drawable instanceof CircularProgressDrawable) {
            CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) drawable;
            super.setProgressDrawable(circularProgressDrawable);
            // Seeds the new drawable from the current progress: progress 30 with max 100 gives
            // fraction 0.3, which is level 3000.
            circularProgressDrawable.setFraction(((float) getProgress()) / ((float) getMax()));
        } else {
            super.setProgressDrawable(drawable);
        }
    }

    public VCircularProgress(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public CircularProgressDrawable getProgressDrawable() {
        if (super.getProgressDrawable() instanceof CircularProgressDrawable) {
            return (CircularProgressDrawable) super.getProgressDrawable();
        }
        return null;
    }

    public VCircularProgress(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    protected VCircularProgress(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        CircularProgressSpec createSpec = createSpec(context, attributeSet, i, 0);
        this.spec = createSpec;
        // Installing the drawable through the overridden setter sets its fraction from the current
        // progress and max at once.
        setProgressDrawable(CircularProgressDrawable.create(getContext(), createSpec));
    }
}
