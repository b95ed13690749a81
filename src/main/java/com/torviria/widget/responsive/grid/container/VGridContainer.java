/*
 * A FrameLayout that owns a GridDelegate, created from the same attributes and style values as the
 * view, returned through getGridContainer and fed each configuration change. Shorter constructors
 * supply null attributes or zero styles and chain to the four-argument constructor, where the
 * delegate is built.
 */
package com.torviria.widget.responsive.grid.container;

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
 * @Description: 提供响应式布局的根节点容器。
 */
public class VGridContainer extends FrameLayout implements GridContainerWrapper {
    /**
     * Assigned once in the four-argument constructor and never replaced afterwards.
     */
    private GridDelegate gridManager;

    public VGridContainer(Context context) {
        this(context, null);
    }

    public VGridContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.gridManager = new GridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public GridContainer getGridContainer() {
        return this.gridManager;
    }

    public BreakPointListener getBreakPointChangeListener() {
        // Builds a new ViewBreakPointListener for this view on every call.
        return new ViewBreakPointListener(this) ;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate is told of the change only after the FrameLayout has handled it.
        this.gridManager.onConfigurationChanged(newConfig);
    }
}
