package com.torviria.widget.toolbar.listener;

import android.animation.Animator;

/** Told when a toolbar menu item's add or remove animation starts, ends, is cancelled or repeats (null when none ran). */
public interface onMenuAnimationListener {
    void onAnimationStart(Animator animation);

    void onAnimationEnd(Animator animation);

    /**
     * These two do nothing by default, so a listener need only handle start and end.
     */
    default void onAnimationCancel(Animator animation) {
    }

    default void onAnimationRepeat(Animator animation) {
    }
}
