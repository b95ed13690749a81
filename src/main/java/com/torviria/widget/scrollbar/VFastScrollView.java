/*
 * A vertical scroll container, built on the platform ScrollView with no nested scrolling, that
 * hides the built-in scrollbar and can draw a lazily built FastScroller overlay. Only
 * setFastScrollBarEnabled and setScrollBarEnabled create the scroller; every other setter and
 * callback ignores it while it is null. Layout caches the vertical range, and scroll callbacks
 * move the overlay. When the view is scrolled past the top, or the live range exceeds the cached
 * one, onScrollChanged passes a distance to the scroller instead of refreshing its position.
 * Touches reach the scroller before ScrollView, and configuration changes reapply its theme.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

/**
 * @Description : VFastScrollView快速滑动滚动条view,无嵌套滑动效果
 */
public class VFastScrollView extends ScrollView implements ScrollIndent, GridRuleProvider {
    /**
     * Null until one of the two enabling setters builds it.
     */
    private FastScroller fastScroll = null;
    /**
     * Range from the last layout, refreshed at the top in computeScroll; both
     * getVerticalScrollRange and the overscroll branch in onScrollChanged compare against it.
     */
    private int verticalRange = 0;
    private ScrollIndent indentHelper;
    private boolean indentEnabled;
    /**
     * Raised by onConfigurationChanged and cleared by the next onScrollChanged once the theme has
     * been reapplied.
     */
    private boolean configChanged = false;

    public VFastScrollView(Context context) {
        this(context, null);
    }

    public VFastScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VFastScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScrollBar();
        // This chain passes the caller's defStyleRes through to the grid attributes.
        applyAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private FastScroller buildFastScroll() {
        // Built with zero padding on every side and the builder defaults.
        return new FastScrollBuilder(this).setPaddingValues(0, 0, 0, 0).applyDefaults().build();
    }

    private void initScrollBar() {
        // The platform scrollbar is hidden so that only the overlay shows one.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    public void setIndentEnabled(boolean enabled) {
        if (indentEnabled == enabled) {
            return;
        }
        if (enabled && indentHelper == null) {
            // Created on first enable and kept; disabling only clears the flag.
            indentHelper = ScrollIndent.createIndentHelper(this, mContext);
        }
        indentEnabled = enabled;
    }

    public void postFling(final int velocityY) {
        post(new Runnable() {
            @Override
            public void run() {
                // ScrollView中方法
                fling(velocityY);
            }
        });
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // At scroll position 0 the cache is refreshed through getVerticalScrollRange, which keeps
        // the cached value unless that value exceeds the extent.
        if (getScrollY() == 0) {
            verticalRange = getVerticalScrollRange();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An IllegalArgumentException thrown during dispatch is swallowed, and the event counts as
        // handled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return true;
        }
    }

    public FastScroller getFastScroll() {
        return fastScroll;
    }

    @Override
    public GridRule getGridRule() {
        // Looked up from GridManager for this view on every call.
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @Override
    public ScrollIndent getIndentHelper() {
        return indentHelper;
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        // Example: cache 1500 and extent 900 return the live computed range; cache 500 and extent
        // 900 return 500.
        if (verticalRange > computeVerticalScrollExtent()) {
            return computeVerticalScrollRange();
        }
        return verticalRange;
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The indent helper is told first, and the theme is reapplied now as well as after the
        // next scroll.
        if (indentHelper != null) {
            indentHelper.onConfigurationChanged2(newConfig);
        }
        configChanged = true;
        if (fastScroll != null) {
            fastScroll.onThemeChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fastScroll != null) {
            // The scroller is released on detach.
            fastScroll.release();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recomputed after super lays out the child, so the cache matches the new content height.
        verticalRange = computeVerticalScrollRange();
        if (fastScroll != null) {
            fastScroll.updateScrollbar();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (fastScroll != null) {
            // 越界滚动时按越界距离偏移快速滑动的位置，否则正常更新位置
            if(getScrollY() < 0){
                // Example: scrollY of -40 sends 40 to the scroller.
                fastScroll.onScrollFraction(-getScrollY());
            }else if (getVerticalScrollRange() > verticalRange){
                // This branch is reachable only when the cache exceeds the extent, because
                // getVerticalScrollRange otherwise returns the cache itself. Example: cache 2000
                // and live range 2100 send -100.
                fastScroll.onScrollFraction(verticalRange - getVerticalScrollRange());
            }else{
                fastScroll.updateScrollbar();
            }

            // The flag is cleared only when a scroller exists, so a change made before the
            // scroller is built is applied after the first later scroll.
            if (configChanged) {
                fastScroll.onThemeChanged();
            }
            configChanged = false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if (fastScroll != null) {
            // The scroller gets each event first; a claimed event never reaches ScrollView.
            boolean intercept = fastScroll.onTouchEvent(ev);
            if (intercept) {
                return true;
            }
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return true;
        }
    }

    public void setEditingMode(boolean isEditing) {
        if (fastScroll != null) {
            // Editing mode disables the scroller's legacy touch handling.
            fastScroll.setLegacyTouchDisabled(isEditing);
        }
    }

    public void setFastScrollBarEnabled(boolean on) {
        if (fastScroll == null) {
            fastScroll = buildFastScroll();
        }
        // Builds the scroller if needed; setFastScrollBarShow does not.
        fastScroll.setThumbEnabledWithSize(on);
    }

    public void setFastScrollBarShow(boolean isShow) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setThumbEnabled(isShow);
    }

    public void setPopupViewAnimationDelta(int delta) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setPopupThreshold(delta);
    }

    public void setScrollBarColor(int color) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setCustomColor(color);
    }

    public void setScrollBarEnabled(boolean on) {
        if (fastScroll == null) {
            fastScroll = buildFastScroll();
        }
        // Track counterpart of setFastScrollBarEnabled, also building the scroller when it is
        // missing.
        fastScroll.setTrackEnabledWithSize(on);
    }

    public void setScrollBarShow(boolean isShow) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setTrackEnabled(isShow);
    }

    public void setTextPopupViewEnabled(boolean enabled) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setPopupEnabled(enabled);
    }

}
