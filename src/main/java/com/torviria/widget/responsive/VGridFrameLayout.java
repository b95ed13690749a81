/*
 * A FrameLayout carrying a GridDelegate built from the same attributes and style values as the
 * layout itself, returned as its GridContainer and told of each configuration change. All
 * constructors funnel into the four-argument one, where both the FrameLayout and the delegate
 * receive defStyleRes.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.breakpoint.ViewBreakPointListener;
import app.breakpoint.BreakPointListener;

import app.grid.GridContainerWrapper;
import app.grid.GridDelegate;
import app.grid.GridContainer;

/**
 * @Description: 提供响应式栅格容器子布局，可用于设置栅格属性、响应式布局时使用。
 */
public class VGridFrameLayout extends FrameLayout implements GridContainerWrapper {
    private GridDelegate gridManager;

    public VGridFrameLayout(Context context) {
        this(context, null);
    }

    public VGridFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.gridManager = new GridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public GridContainer getGridContainer() {
        return this.gridManager;
    }

    public BreakPointListener getBreakPointChangeListener() {
        // Not cached: each call returns a separate ViewBreakPointListener bound to this view.
        return new ViewBreakPointListener(this) ;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The base view handles the change first; the delegate is notified second.
        this.gridManager.onConfigurationChanged(newConfig);
    }
}
