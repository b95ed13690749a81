/*
 * Binds an animator to one menu view and keeps two listeners, each replaced by its setter on every
 * call; the easing curve is static and shared by all instances.
 */
package com.torviria.widget.vlinearmenu;

import android.view.animation.PathInterpolator;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VLinearMenuAnimator {
    /**
     * Cubic Bezier easing from (0,0) to (1,1) with control points (0.28, 0.4) and (0.2, 1); being
     * static, one object serves every animator.
     */
    private static final PathInterpolator interpolator = new PathInterpolator(
            0.28f, 0.4f, 0.2f, 1f);
    private float startValue = -1f;
    private float endValue = -1f;
    private VLinearMenuView menuView;
    private OnMenuItemChangeListener listener;
    private ShowAnimationListener showAnimationListener;

    public VLinearMenuAnimator(VLinearMenuView menuView) {
        this.menuView = menuView;
    }

    public void setListener(OnMenuItemChangeListener listener) {
        this.listener = listener;
    }

    public void setShowAnimationListener(ShowAnimationListener showAnimationListener) {
        this.showAnimationListener = showAnimationListener;
    }

    public void onItemUpdated(AnimatedItem item) {
    }

    public interface AnimatedItem {
    }

    /** Told about the menu's show animation; this animator runs none. */
    public interface ShowAnimationListener {
    }
}
