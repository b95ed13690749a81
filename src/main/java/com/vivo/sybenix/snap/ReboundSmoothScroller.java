package com.vivo.sybenix.snap;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * The smooth scroller that the snap helpers start toward a snap target; they give it their own
 * speed and their own handling of the target once it is laid out.
 */
public class ReboundSmoothScroller extends LinearSmoothScroller {
    /**
     * LinearSmoothScroller uses the context to scale its scroll speed to the screen density.
     */
    public ReboundSmoothScroller(Context context) {
        super(context);
    }
}
