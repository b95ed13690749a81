package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import java.util.List;

/**
 * Behavior of the scrolling view under a header: it is measured to the height the header leaves
 * when collapsed, and laid out just below the header (less the overlay top).
 */
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {
    protected final Rect tempRect = new Rect();
    private final Rect tempRect2 = new Rect();
    private int verticalLayoutGap = 0;
    private int overlayTop;

    public HeaderScrollingViewBehavior() {}

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child,
            int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        // Only match_parent and wrap_content heights are measured here. A fixed height returns
        // false, so the coordinator measures it as usual.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            final View header = findFirstDependency(parent.getDependencies(child));
            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // An unspecified height spec can have size 0, so the parent's current height is
                // used instead.
                if (availableHeight == 0) {
                    availableHeight = parent.getHeight();
                }
                // With 1000 available, a 300 header and a scroll range of 200, the height is 900:
                // the space left when the header is scrolled away by its range. The default range
                // is the whole header, which gives the full 1000.
                final int height = availableHeight - header.getMeasuredHeight() + getScrollRange(header);
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                        childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void layoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        final View header = findFirstDependency(parent.getDependencies(child));
        if (header != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            final Rect available = tempRect;
            // The bottom is pushed down by the header's bottom, so the space is a full parent
            // height starting under the header.
            available.set(parent.getPaddingLeft() + lp.leftMargin, header.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);
            final Rect out = tempRect2;
            // With no gravity, the child goes to the top-start corner.
            int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | GravityCompat.START : lp.gravity;
            GravityCompat.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), available, out, layoutDirection);
            final int overlap = getOverlapPixelsForOffset(header);
            // The child is moved up by the overlap so it slides under the header's bottom.
            child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);
            // This is the gap before the overlap is applied, such as a top margin. It is 0 when
            // there is no header.
            verticalLayoutGap = out.top - header.getBottom();
        } else {
            super.layoutChild(parent, child, layoutDirection);
            verticalLayoutGap = 0;
        }
    }

    /** How far of the overlay top shows, by the header's collapse ratio. */
    protected int getOverlapPixelsForOffset(View header) {
        // With ratio 0.5 and overlay top 40, the overlap is 20. A ratio above 1 still gives at
        // most 40, and a negative one gives 0.
        return overlayTop == 0 ? 0 : MathUtils.clamp((int) (getOverlapRatioForOffset(header) * overlayTop), 0, overlayTop);
    }

    public float getOverlapRatioForOffset(View header) {
        // The default of 1 always shows the whole overlay top.
        return 1f;
    }

    protected abstract View findFirstDependency(List<View> views);

    public int getScrollRange(View v) {
        return v.getMeasuredHeight();
    }

    protected final int getVerticalLayoutGap() {
        return verticalLayoutGap;
    }

    public final void setOverlayTop(int overlayTop) {
        this.overlayTop = overlayTop;
    }

    public final int getOverlayTop() {
        return overlayTop;
    }
}
