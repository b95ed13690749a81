/*
 * Adds the system window's left, right and bottom insets to the padding a scrolling view had when
 * the listener was built. It passes the same insets to the fast scroller so its track avoids them,
 * and the top inset is applied to neither.
 */
package com.torviria.widget.scrollbar;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class ScrollingViewOnApplyWindowInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Padding snapshot taken once in the constructor. Each insets pass adds to this base rather
     * than to the current padding, so repeated passes do not stack insets; with the no-argument
     * constructor the base is zero.
     */
    private final Rect paddingRect = new Rect();
    private final FastScroller fastScroller;

    public ScrollingViewOnApplyWindowInsetsListener(View scrollingView, FastScroller fastScroller) {
        if (scrollingView != null) {
            paddingRect.set(scrollingView.getPaddingLeft(), scrollingView.getPaddingTop(), scrollingView.getPaddingRight(), scrollingView.getPaddingBottom());
        }

        this.fastScroller = fastScroller;
    }

    public ScrollingViewOnApplyWindowInsetsListener() {
        this(null, null);
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,@NonNull WindowInsetsCompat insets) {
        // 在原始内边距上叠加系统窗口的左、右、下边衬区，并同步给滚动条
        v.setPadding(paddingRect.left + insets.getSystemWindowInsetLeft(), paddingRect.top, paddingRect.right + insets.getSystemWindowInsetRight(), paddingRect.bottom + insets.getSystemWindowInsetBottom());
        if (fastScroller != null) {
            fastScroller.setCustomPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        return insets;
    }

}
