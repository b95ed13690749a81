package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mask over the dialog's title area (DialogController's boundsCoverView): shown while that
 * area scrolls, hidden otherwise.
 */
public class VBoundsCoverView extends View {

    public VBoundsCoverView(Context context) {
        this(context, null);
    }

    public VBoundsCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        // INVISIBLE rather than GONE keeps the mask's space, so hiding it does not shift the
        // layout around it.
        setVisibility(scrollable ? VISIBLE : INVISIBLE);
    }
}
