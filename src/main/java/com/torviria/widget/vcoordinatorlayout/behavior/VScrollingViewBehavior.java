/*
 * Lays out a scrolling view beneath the first VAppBarLayout among its dependencies and keeps it
 * pinned there as the bar moves. Each change to the bar calls onDependentViewChanged, which shifts
 * the child by the distance from its top to the bar's bottom plus the bar behavior's nested-scroll
 * offset, then refreshes the bar's lifted state. The overlap ratio and scroll range feed the base
 * header-scrolling layout. A request to show a rectangle that falls outside the parent collapses
 * the bar.
 */
package com.torviria.widget.vcoordinatorlayout.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior;

import java.util.List;

import app.marquee.CollapseUtils;

public class VScrollingViewBehavior extends HeaderScrollingViewBehavior {
    /**
     * Stays null when the no-argument constructor is used.
     */
    private Context context;
    public VScrollingViewBehavior() {
    }

    public VScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Does nothing unless the dependency's layout params carry a VAppBarLayout.Behavior; the cast
     * assumes CoordinatorLayout.LayoutParams.
     */
    private void offsetChildAsNeeded(View child, View dependency) {
        final CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        if (behavior instanceof VAppBarLayout.Behavior) {
            // Offset the child, pinning it to the bottom the header-dependency, maintaining
            // any vertical gap and overlap

                    final VAppBarLayout.Behavior ablBehavior =
                        (VAppBarLayout.Behavior) behavior;
                // Moves the child so its top lands at the bar's bottom, adjusted by the
                // nested-scroll offset, gap and overlap. Example: bar bottom 300, child top 280,
                // nested offset 0, gap 0 and overlap 0 give an offset of 20, so the child moves
                // down 20 to top 300.
                int offset =
                        (dependency.getBottom()
                        - child.getTop())
                        + ablBehavior.getNestedScrollOffsetValue()
                        + getVerticalLayoutGap()
                        - getOverlapPixelsForOffset(dependency);
            // The debug dump calls the getters a second time and only runs when
            // CollapseUtils.debugEnabled is set.
            if (CollapseUtils.debugEnabled) {
                VLogUtils.d("VScrollingViewBehavior", "offsetChildAsNeeded: sb = " + new StringBuffer()
                        .append("\nnewOffset " + " = " + offset + ";")
                        .append("\ndependency " + " = " + dependency + ";")
                        .append("\nchild " + " = " + child + ";")
                        .append("\ndependencyBehaviro " + " = " + VCoordinatorLayoutUtils.getBehavior2(dependency) + ";")
                        .append("\nchildBehaviro " + " = " + VCoordinatorLayoutUtils.getBehavior2(child) + ";")
                        .append("\ndependency.getBottom() " + " = " + dependency.getBottom() + ";")
                        .append("\nchild.getTop() " + " = " + child.getTop() + ";")
                        .append("\ngetOffsetDelta() " + " = " + ablBehavior.getNestedScrollOffsetValue() + ";")
                        .append("\ngetVerticalLayoutGap() " + " = " + getVerticalLayoutGap() + ";")
                        .append("\ngetOverlapPixelsForOffset() " + " = " + getOverlapPixelsForOffset(dependency) + ";") + " ; "
                        + new Exception().getStackTrace()[1]);
            }

            // The offset is relative, so a child that is already in place gets 0 and does not
            // move.
            ViewCompat.offsetTopAndBottom(child, offset);
        }
    }

    /**
     * Only applies when the bar has lift-on-scroll enabled; the bar is marked lifted while the
     * child can still scroll up.
     */
    private void updateLiftedStateIfNeeded(View child, View dependency) {
        if (dependency instanceof VAppBarLayout) {
            final VAppBarLayout appBarLayout = (VAppBarLayout) dependency;
            if (appBarLayout.isLiftOnScrollEnabled()) {
                appBarLayout.setLiftedStateByScroll(appBarLayout.canChildScrollUp(child));
            }
        }
    }

    /**
     * Returns the first VAppBarLayout in list order, or null when there is none;
     * onRequestChildRectangleOnScreen checks for that null.
     */
    @Override
    protected VAppBarLayout findFirstDependency(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof VAppBarLayout) {
                return (VAppBarLayout) view;
            }
        }
        return null;
    }

    /**
     * Reads the offset that a scrolling sibling should follow from the bar's behavior; returns 0
     * when the bar has no VAppBarLayout.Behavior.
     */
    private static int getTopBottomOffset(VAppBarLayout appBarLayout) {
        final CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof VAppBarLayout.Behavior) {
            return ((VAppBarLayout.Behavior) behavior).getTopBottomOffsetForScrollingSibling();
        }
        return 0;
    }



    /**
     * Maps the bar's offset to a 0..1 ratio over the range it can scroll beyond any down
     * pre-scroll range. Example: total range 200, pre-scroll down 0 and offset -50 give 1 +
     * (-50/200) = 0.75; offset 0 gives 1 and offset -200 gives 0.
     */
    @Override
    public float getOverlapRatioForOffset(final View header) {
        if (header instanceof VAppBarLayout) {
            final VAppBarLayout abl = (VAppBarLayout) header;
            final int totalScrollRange = abl.getTotalScrollRange();
            final int preScrollDown = abl.getDownNestedPreScrollRange();
            final int offset = getTopBottomOffset(abl);
            // Example: total range 200, pre-scroll down 100 and offset -120 give 80 <= 100, so the
            // ratio is 0.
            if (preScrollDown != 0 && totalScrollRange + offset <= preScrollDown) {
                // If we're in a pre-scroll down. Don't use the offset at all.
                return 0f;
            } else {
                final int availScrollRange = totalScrollRange - preScrollDown;
                // A zero available range would divide by zero, so that case falls through to 0.
                if (availScrollRange != 0) {
                    // Else we'll use the offset relative to the child space that we can
                    // scroll
                    return 1f + (offset / (float) availScrollRange);
                }
            }
        }
        return 0f;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // We depend on any AppBarLayouts
        return dependency instanceof VAppBarLayout;
    }

    /**
     * Repositions the child first, then refreshes the bar's lifted state.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        offsetChildAsNeeded(child, dependency);
        updateLiftedStateIfNeeded(child, dependency);
        // Always return false since we're not changing the size of the dependency
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof VAppBarLayout) {
            // If the AppBarLayout is being removed, drop the scroll accessibility actions
            ViewCompat.removeAccessibilityAction(
                    parent,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD.getId());
            ViewCompat.removeAccessibilityAction(
                    parent,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.getId());
        }
    }

    /**
     * For a VAppBarLayout the scroll range is its total scroll range; any other header uses the
     * base calculation.
     */
    @Override
    public int getScrollRange(View v) {
        if (v instanceof VAppBarLayout) {
            return ((VAppBarLayout) v).getTotalScrollRange();
        } else {
            return super.getScrollRange(v);
        }
    }

    @Override
    public boolean onRequestChildRectangleOnScreen(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final Rect rectangle,
            final boolean immediate) {
        // Only acts when a VAppBarLayout is among the child's dependencies; otherwise it returns
        // false.
        final VAppBarLayout header = findFirstDependency(coordinatorLayout.getDependencies(child));
        if (header != null) {
            // Offset the rect by the child's left/top
            rectangle.offset(child.getLeft(), child.getTop());

            // Reuses the tempRect field instead of allocating a rectangle on each request.
            final Rect parentRect = tempRect;
            parentRect.set(0, 0, coordinatorLayout.getWidth(), coordinatorLayout.getHeight());

            if (!parentRect.contains(rectangle)) {
                // If the rectangle can not be fully seen the visible bounds, collapse
                // the AppBarLayout
                header.setExpanded(false, !immediate);
                // Returning true marks the request handled; setExpanded(false, !immediate)
                // animates the collapse only when the request is not immediate.
                return true;
            }
        }
        return false;
    }

}
