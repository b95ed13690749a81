package com.torviria.widget.smartrefresh.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import app.refresh.RefreshComponent;
import app.refresh.RefreshKernel;
import app.refresh.RefreshLayout;
import refreshstyle.RefreshStyle;
import spinner.SpinnerStyle;

/**
 * Base of the refresh headers and footers: a layout that is its own component view and answers
 * every component call with nothing to do, so that a component overrides only what it shows.
 */
public abstract class SimpleComponent extends RelativeLayout implements RefreshComponent {
    /**
     * These are defaults a subclass may replace. getSpinnerStyle returns the field as it stands.
     */
    protected SpinnerStyle spinnerStyle = SpinnerStyle.TINTABLE;
    protected RefreshStyle defaultStyle = RefreshStyle.DEFAULT;

    protected SimpleComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only subclasses construct it. VClassicsHeader's chain passes defStyleAttr 0.
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        // The component is itself the view, so the layout adds this object directly.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int extendHeader, int headerMaxDrag) {
    }

    @Override
    public void onDrag(float percent, int offset, int maxOffset) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /**
     * This returns a finish duration of 0. A component that shows a finish text returns its own
     * value.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success, boolean isOrigin) {
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is refused unless a subclass overrides this.
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // This reports false, because the component keeps no no-more-data state of its own.
        return false;
    }

    @Override
    public boolean onReleased(int extendHeader, float extendHeaderMaxDragRate, boolean primaryColors) {
        return false;
    }

    @Override
    public void setClassicsStyle(int style) {
    }

    /**
     * It is empty, so a component that shows nothing per state need not override it.
     */
    @Override
    public void onStateChanged(@NonNull refreshapi.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
