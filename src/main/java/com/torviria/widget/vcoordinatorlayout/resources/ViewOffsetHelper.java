package com.torviria.widget.vcoordinatorlayout.resources;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.torviria.widget.vcoordinatorlayout.R;

/**
 * Keeps a view's wanted top/bottom offset across layouts: the layout position is recorded after
 * each layout pass and the offset is applied on top of it.
 */
public class ViewOffsetHelper {
    private final View view;
    private int layoutTop;
    private int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /** The helper kept in the view's tag, made on first use. */
    public static ViewOffsetHelper getViewOffsetHelper(View view) {
        // The value under this tag key must be a ViewOffsetHelper, or the cast throws.
        ViewOffsetHelper helper = (ViewOffsetHelper) view.getTag(R.id.view_offset_helper);
        if (helper == null) {
            helper = new ViewOffsetHelper(view);
            view.setTag(R.id.view_offset_helper, helper);
        }
        return helper;
    }

    public void onViewLayout() {
        // Call this right after layout and before applyOffsets, so layoutTop is the top with no
        // offset in it.
        layoutTop = view.getTop();
    }

    public void applyOffsets() {
        // This moves the view by the difference, so repeated calls do not add up. With layout top
        // 100, the view at 130 and offset 50, it moves by 20 to 150.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
    }

    public boolean setTopAndBottomOffset(int offset) {
        // Setting the same offset again returns false and does not move the view.
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
