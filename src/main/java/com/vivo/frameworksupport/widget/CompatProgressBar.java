/*
 * A ProgressBar whose spinner comes from VivoThemeUtil. applyStyle sets the themed indeterminate
 * drawable, a 20 dp minimum size and a themed interpolator, then keeps the drawable if it is an
 * AnimatedVectorDrawable. When it is, setIndeterminate runs that drawable directly, starting a
 * loop that restarts itself or stopping it, instead of going through ProgressBar's own handling.
 */
package com.vivo.frameworksupport.widget;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vivo.wallet.base.utils.DisplayUtils;

import app.theme.VivoThemeUtil;

public class CompatProgressBar extends ProgressBar {

    /**
     * Non-null only when the indeterminate drawable is an AnimatedVectorDrawable; when null,
     * setIndeterminate falls back to the superclass.
     */
    private AnimatedVectorDrawable animatedDrawable;

    public CompatProgressBar(Context context) {
        super(context);
        applyStyle(context);
    }

    public CompatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public CompatProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        int drawable = VivoThemeUtil.getInstance(context).getProgressDrawable();
        if (drawable != 0) {
            setIndeterminateDrawable(context.getResources().getDrawable(drawable));
        }
        // Applied whether or not the theme provided a drawable.
        setMinimumHeight(DisplayUtils.dpToPx(context, 20f));
        setMinimumWidth(DisplayUtils.dpToPx(context, 20f));

        int inter = VivoThemeUtil.getInstance(context).getProgressInterpolator();
        if (inter != 0) {
            setInterpolator(context, inter);
        }

        // Checked after the themed drawable is set, so it sees that drawable or, when the theme
        // gave none, the one from the view's style.
        if (getIndeterminateDrawable() instanceof AnimatedVectorDrawable) {
            animatedDrawable = (AnimatedVectorDrawable) getIndeterminateDrawable();
        }
    }

    private void startAnimation() {
        if (animatedDrawable == null) {
            return;
        }

        // onAnimationEnd starts the drawable again while both the view and its window are VISIBLE,
        // which keeps the spinner looping. Once either one is hidden, it clears the callbacks so
        // the cycle ends.
        animatedDrawable.start();
        // Restart the animation after each cycle while the view is shown
        animatedDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                if (getVisibility() == VISIBLE
                        && getWindowVisibility() == VISIBLE) {
                    animatedDrawable.start();
                } else {
                    animatedDrawable.clearAnimationCallbacks();
                }
            }
        });
    }

    private void stopAnimation() {
        if (animatedDrawable == null) {
            return;
        }

        // Callbacks are removed before stopping so that no restart callback is left attached to
        // the stopped drawable.
        if (animatedDrawable.isRunning()) {
            animatedDrawable.clearAnimationCallbacks();
            animatedDrawable.stop();
        }
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        // With an animated drawable the superclass is skipped, so this path leaves ProgressBar's
        // own indeterminate flag unchanged.
        if (animatedDrawable != null) {
            if (indeterminate) {
                startAnimation();
            } else {
                stopAnimation();
            }
        } else {
            super.setIndeterminate(indeterminate);
        }
    }
}
