package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The dialog's scroll view of title and message: a ScrollView whose over-scroll (spring) effect can
 * be turned off and whose scroll range, extent and offset the scrollbar helper reads. It tells its
 * listener when its content stops or starts fitting (scrollable) and where a scroll has reached.
 */
public class VCustomScrollView extends ScrollView {

    /** DialogController's view of the scroll: whether it scrolls, and where a scroll has reached. */
    public interface OnScrollableChangeListener {
        void onScrollableChanged(boolean scrollable);

        /** Any scroll. */
        default void onScrollChanged() {
        }

        /** A scroll reached the top. */
        default void onScrollUp() {
        }

        /** A scroll reached the bottom. */
        default void onScrollDown() {
        }

        /** A scroll is between the top and the bottom. */
        default void onScrollReset() {
        }
    }

    private OnScrollableChangeListener scrollableChangeListener;
    private boolean supportScrollable = true;
    private Boolean scrollable;

    public VCustomScrollView(Context context) {
        super(context);
    }

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpringEffectEnable(boolean enable) {
        setOverScrollMode(enable ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    /** Scrolls to the given vertical offset. */
    public void setVerticalScrollOffset(int offset) {
        scrollTo(getScrollX(), offset);
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public void setOnScrollableChangeListener(OnScrollableChangeListener listener) {
        scrollableChangeListener = listener;
        scrollable = null;
        requestLayout();
    }

    /** Padding above and below the content, inside the scroll. */
    public void setScrollPadding(int top, int bottom) {
        setClipToPadding(false);
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    /** With false the view does not scroll and never reports itself scrollable. */
    public void setSupportScrollable(boolean supportScrollable) {
        this.supportScrollable = supportScrollable;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean now = supportScrollable && getChildCount() > 0
                && getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom() > getHeight();
        if (scrollable == null || scrollable != now) {
            scrollable = now;
            if (scrollableChangeListener != null) {
                scrollableChangeListener.onScrollableChanged(now);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollableChangeListener == null) {
            return;
        }
        scrollableChangeListener.onScrollChanged();
        if (t <= 0) {
            scrollableChangeListener.onScrollUp();
        } else if (t >= getVerticalScrollRange() - getVerticalScrollExtent()) {
            scrollableChangeListener.onScrollDown();
        } else {
            scrollableChangeListener.onScrollReset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return supportScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return supportScrollable && super.onTouchEvent(ev);
    }
}
