package com.torviria.widget.vcoordinatorlayout.resources;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The app bar's elevation: an outline from its bounds, and a state list animator that holds the
 * elevation in every state.
 */
public final class ElevationUtils {
    private static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

    private ElevationUtils() {}

    public static void setBoundsViewOutlineProvider(View view) {
        // The outline follows the view's bounds, so the elevation shadow is a plain rectangle of
        // the view's size.
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void setStateListAnimatorFromAttrs(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            // With no stateListAnimator attribute, the view keeps whatever animator it already
            // had.
            if (a.hasValue(0)) {
                view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), a.getResourceId(0, 0)));
            }
        } finally {
            a.recycle();
        }
    }

    public static void setStateListAnimatorElevation(View view, float elevation) {
        StateListAnimator animator = new StateListAnimator();
        // The empty state set matches every state, and a duration of 0 sets the elevation at once.
        // This replaces any animator set from attributes.
        animator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));
        view.setStateListAnimator(animator);
    }
}
