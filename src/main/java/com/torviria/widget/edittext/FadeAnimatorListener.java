/*
 * Joins animator lifecycle callbacks and per-frame value updates in one abstract listener type.
 */
package com.torviria.widget.edittext;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Subclasses must supply onAnimationUpdate, while the adapter's lifecycle callbacks default to
 * doing nothing.
 */
public abstract class FadeAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
}
