package com.torviria.widget.datepicker;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** Lays the month pages of the calendar date picker in a row and scrolls to a page smoothly. */
public class SmoothCalendarLayoutManager extends LinearLayoutManager {
    /** Milliseconds a scroll takes per inch. */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothCalendarLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Speed is 100 ms per inch over the screen's density. At 480 dpi that is 100 /
                // 480, about 0.21 ms a pixel, so 1080 pixels take about 225 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
