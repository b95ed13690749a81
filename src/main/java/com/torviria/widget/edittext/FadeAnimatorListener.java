package com.torviria.widget.edittext;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Declares no members of its own.
 */
public class FadeAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
}
