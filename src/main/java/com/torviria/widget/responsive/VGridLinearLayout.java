/*
 * Extends LinearLayout with a GridDelegate that is created once from the view's attributes and
 * styles, exposed through getGridContainer, and kept in step with configuration changes. Every
 * shorter constructor passes null or zero for the missing arguments down to the four-argument
 * constructor.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.breakpoint.ViewBreakPointListener;
import app.breakpoint.BreakPointListener;

import app.grid.GridContainerWrapper;
import app.grid.GridDelegate;
import app.grid.GridContainer;

/**
 * @Description: 提供响应式栅格容器子布局，可用于设置栅格属性、响应式布局时使用。
 */
public class VGridLinearLayout extends LinearLayout implements GridContainerWrapper {
    /**
     * Assigned once in the four-argument constructor that every constructor reaches, and never
     * reassigned.
     */
    private GridDelegate gridManager;

    public VGridLinearLayout(Context context) {
        this(context, null);
    }

    public VGridLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.gridManager = new GridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public GridContainer getGridContainer() {
        return this.gridManager;
    }

    public BreakPointListener getBreakPointChangeListener() {
        // Returns a new listener per call, bound to this layout.
        return new ViewBreakPointListener(this) ;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Delegate update follows the LinearLayout's own handling of the change.
        this.gridManager.onConfigurationChanged(newConfig);
    }
}
