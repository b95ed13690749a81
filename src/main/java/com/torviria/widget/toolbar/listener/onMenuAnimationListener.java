package com.torviria.widget.toolbar.listener;

import android.animation.Animator;

/** Told when a toolbar menu item's add or remove animation starts and ends (null when none ran). */
public interface onMenuAnimationListener {
    void onAnimationStart(Animator animation);

    void onAnimationEnd(Animator animation);
}
