/*
 * A ConstraintLayout that owns a GridDelegate built from its own constructor arguments, hands it
 * out as its GridContainer, and passes configuration changes on to it. The shorter constructors
 * fill in null attributes and zero style values and chain to the four-argument one, so each
 * instance creates exactly one delegate.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.breakpoint.ViewBreakPointListener;
import app.breakpoint.BreakPointListener;

import app.grid.GridContainerWrapper;
import app.grid.GridDelegate;
import app.grid.GridContainer;

/**
 * @Description: 提供响应式栅格容器子布局，可用于设置栅格属性、响应式布局时使用。
 */
public class VGridConstraintLayout extends ConstraintLayout implements GridContainerWrapper {
    private GridDelegate gridManager;

    public VGridConstraintLayout(Context context) {
        this(context, null);
    }

    public VGridConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The served ConstraintLayout (1.1.3) has no defStyleRes constructor; GridDelegate gets it.
        super(context, attrs, defStyleAttr);
        // Created after the super constructor returns, so the view handed to the delegate is
        // already set up as a ConstraintLayout.
        this.gridManager = new GridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public GridContainer getGridContainer() {
        return this.gridManager;
    }

    public BreakPointListener getBreakPointChangeListener() {
        // A new listener wraps this view on every call; a caller that unregisters later must keep
        // the instance it registered.
        return new ViewBreakPointListener(this) ;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The base layout handles the change first and the delegate is notified second.
        this.gridManager.onConfigurationChanged(newConfig);
    }
}
