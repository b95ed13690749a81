/*
 * Connects the holding layout to a ScrollView. The second child is adopted on inflation, or one is
 * passed in through setScrollView. The base class then asks it whether its content is at the top
 * and hands it fling velocities. After the first layout, and only once, the header is measured,
 * the scroll limit and zoom ratio are derived, and the layout is pulled up by the header height.
 */
package com.vivo.frameworksupport.widget.holdlayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import ui.drawable.FeatureCheck;

public class ScrollViewHoldingLayout extends HoldingLayout implements FeatureCheck {

    private ScrollView scrollView;

    public ScrollViewHoldingLayout(final Context context) {
        super(context);
        // Each constructor registers this instance as the feature check, so isSupported depends on
        // whether a ScrollView was attached.
        featureCheck = this;
    }

    @Override
    public boolean isSupported() {
        return scrollView != null;
    }

    @Override
    protected boolean isContentAtTop() {
        // Counts as at the top when there is nothing to scroll: no ScrollView, no content child,
        // or a scroll offset of 0.
        return scrollView == null || scrollView.getChildAt(0) == null || scrollView.getScrollY() == 0;
    }

    @Override
    protected void flingContent(final int velocityY) {
        if (scrollView != null) {
            scrollView.fling(velocityY);
        }
    }

    @RequiresApi(api = 24)
    protected void resetLayoutPosition() {
        if (headerLayout == null) {
            throw new IllegalStateException("please check HoldingLayout, HeaderLayout");
        }
        if (scrollView != null) {
            listTopPadding = scrollView.getPaddingTop();
        }
        headerLayout.setState(BaseHeaderLayout.State.RESET);
        headerHeight = headerLayout.getImageViewBottom();
        maxScroll = headerHeight + overscrollLimit;
        // This is the whole-number ratio of the space below the header to the overscroll limit.
        // For example, screenHeight 2000, headerHeight 400 and overscrollLimit 300 give
        // floorDiv(1600, 300) = 5. A limit of 0 throws ArithmeticException.
        zoomRatio = Math.floorDiv(screenHeight - headerHeight, overscrollLimit);
        // A negative top padding equal to the header height shifts the children up, so they start
        // above the visible area.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only active from version 11 on, unless forced
        if (apiLevel < 11.0F && !isFileManager) {
            return;
        }
        if (getChildAt(1) instanceof ScrollView) {
            scrollView = (ScrollView) getChildAt(1);
        } else {
            Log.i("RecyclerHoldingLayout", "please check HoldingLayout, this layout need ListView");
        }
        getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @RequiresApi(api = 24)
                    public void onGlobalLayout() {
                        // Runs after the first layout pass, when the header bounds can be
                        // measured. The listener then removes itself so later layout passes do not
                        // reset the position again.
                        resetLayoutPosition();
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    public void setScrollView(final ScrollView scrollView) {
        if (apiLevel < 11.0F && !isFileManager) {
            return;
        }
        this.scrollView = scrollView;
    }

    public ScrollViewHoldingLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        featureCheck = this;
    }

    public ScrollViewHoldingLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        featureCheck = this;
    }
}
