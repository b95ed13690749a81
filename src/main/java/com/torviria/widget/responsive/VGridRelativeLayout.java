/*
 * A RelativeLayout paired with a GridDelegate that is made from the view's own attributes and
 * style values, returned as its GridContainer, and notified of configuration changes. The one-,
 * two- and three-argument constructors default the rest to null or zero and chain to the
 * four-argument constructor, which builds the delegate.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.breakpoint.ViewBreakPointListener;
import app.breakpoint.BreakPointListener;

import app.grid.GridContainerWrapper;
import app.grid.GridDelegate;
import app.grid.GridContainer;

/**
 * @Description: 提供响应式栅格容器子布局，可用于设置栅格属性、响应式布局时使用。
 */
public class VGridRelativeLayout extends RelativeLayout implements GridContainerWrapper {
    /**
     * Set once in the four-argument constructor that all constructors chain to, and never
     * reassigned.
     */
    private GridDelegate gridManager;

    public VGridRelativeLayout(Context context) {
        this(context, null);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.gridManager = new GridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public GridContainer getGridContainer() {
        return this.gridManager;
    }

    public BreakPointListener getBreakPointChangeListener() {
        // Each call wraps this layout in a fresh listener rather than a stored one.
        return new ViewBreakPointListener(this) ;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the RelativeLayout's handling, so both see the same new configuration in
        // turn.
        this.gridManager.onConfigurationChanged(newConfig);
    }
}
