/*
 * Content side of a refresh layout. It is attached to the RefreshKernel with header and footer
 * views, reports whether it can scroll or load more, follows spinner offsets through onScrolling,
 * receives touch events, and creates animator update listeners for a given maximum.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import refresh.ViewPredicate;

public interface ScrollContent {

    void attachViews(RefreshKernel kernel, View headerView, View footerView);

    void setScrollEnabled(boolean b);

    void setScrollListener(ViewPredicate viewPredicate);

    void onScrolling(int spinner, int extendingHeaderH, int extendingFooterH);

    boolean isScrollable();

    boolean isLoadMoreEnabled();

    ValueAnimator.AnimatorUpdateListener createScrollListener(int max);

    void onTouch(MotionEvent e);

    @NonNull
    View getView();
    @NonNull
    View getScrollableView();
}
