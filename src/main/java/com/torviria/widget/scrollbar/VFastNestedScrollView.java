/*
 * A vertical scroll container, built on NestedScrollView, that hides the platform scrollbar and
 * can draw a FastScroller overlay with a thumb, a track and a text popup instead. The scroller is
 * built lazily by setFastScrollBarEnabled or setScrollBarEnabled. Until then every other setter
 * and callback that touches it does nothing. Layout and scroll callbacks keep the overlay in step
 * by calling updateScrollbar, and a cached vertical range decides what getVerticalScrollRange
 * reports. Touches go to the scroller before normal scrolling. Configuration changes reapply the
 * scroller theme at once and again on the next scroll.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

/**
 * @Description : VFastNestedScrollView快速滑动滚动条view
 */
public class VFastNestedScrollView extends NestedScrollView implements ScrollIndent, GridRuleProvider {
    /**
     * Stays null until setFastScrollBarEnabled or setScrollBarEnabled builds it; every other use
     * checks for null first.
     */
    private FastScroller fastScroll = null;
    /**
     * Scroll range cached in onLayout and refreshed in computeScroll while the view is at the top;
     * getVerticalScrollRange compares it with the live extent.
     */
    private int verticalRange = 0;
    private ScrollIndent indentHelper;
    private boolean indentEnabled;
    /**
     * Set in onConfigurationChanged and consumed by the next onScrollChanged, which reapplies the
     * theme once more and clears it.
     */
    private boolean configChanged = false;

    public VFastNestedScrollView(Context context) {
        this(context, null);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollBar();
        // This constructor chain has no style-resource argument, so the grid attributes are read
        // with defStyleRes 0.
        applyAttributes(attrs, defStyleAttr, 0);
    }

    private FastScroller buildFastScroll() {
        // The overlay is built with zero padding on all four sides, then the builder defaults are
        // applied.
        return new FastScrollBuilder(this).setPaddingValues(0, 0, 0, 0).applyDefaults().build();
    }

    private void initScrollBar() {
        // The platform scrollbar is turned off so that only the FastScroller draws one.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    /**
     * The fling runs later from the view's message queue, not inside the caller's current call.
     */
    public void postFling(final int velocityY) {
        post(new Runnable() {
            @Override
            public void run() {
                fling(velocityY);
            }
        });
    }

    public void setIndentEnabled(boolean enabled) {
        if (indentEnabled == enabled) {
            return;
        }
        // The helper is created on the first enable and kept afterwards; turning indenting off
        // only clears the flag.
        if (enabled && indentHelper == null) {
            indentHelper = ScrollIndent.createIndentHelper(this, mContext);
        }
        indentEnabled = enabled;
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    public void scrollFastBy(float dy) {
        if (fastScroll != null) {
            fastScroll.onScrollFraction(dy);
        }
    }

    public void updateFastScroll(int type, int value) {
        if (fastScroll == null) {
            return;
        }
        // setScrollInfo takes the value first and the type second, the reverse of this method's
        // parameter order.
        fastScroll.setScrollInfo(value, type);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // At the top of the content the cache is refreshed through getVerticalScrollRange. That
        // call returns the live range when the cache exceeds the extent, and otherwise returns the
        // cache unchanged.
        if (getScrollY() == 0) {
            verticalRange = getVerticalScrollRange();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An IllegalArgumentException thrown while dispatching is caught, and the event is
        // reported as handled instead of propagating.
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
        // The rule is looked up from GridManager for this view on every call, not stored.
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    /**
     * The lint suppression on this and the other compute wrappers covers calling
     * NestedScrollView's restricted compute methods.
     */
    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @Override
    public ScrollIndent getIndentHelper() {
        return indentHelper;
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollRange() {
        // Example: cached range 2000 and extent 800 give the live computed range; cached 600 and
        // extent 800 (content shorter than the view) give 600. Before the first layout the cache
        // is 0, so 0 is returned.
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
        if (indentHelper != null) {
            // The indent helper hears about the change first; the theme is then reapplied now if a
            // scroller exists, and reapplied again after the next scroll.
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
            fastScroll.release();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The range is recomputed after super has laid out the child, so it reflects the new
        // content height before the scrollbar is redrawn.
        verticalRange = computeVerticalScrollRange();
        if (fastScroll != null) {
            fastScroll.updateScrollbar();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (fastScroll != null) {
            fastScroll.updateScrollbar();

            // The flag is cleared only inside this branch, so if no scroller exists yet it stays
            // set until one does and a scroll happens.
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
            // The scroller sees each event first; when it claims the event, normal scrolling never
            // receives it.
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
            // While editing, the scroller's legacy touch handling is disabled.
            fastScroll.setLegacyTouchDisabled(isEditing);
        }
    }

    public void setFastScrollBarEnabled(boolean on) {
        if (fastScroll == null) {
            fastScroll = buildFastScroll();
        }
        // Unlike setFastScrollBarShow, this builds the scroller when it is missing, so it can be
        // the first call that enables the overlay.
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
        // The track counterpart of setFastScrollBarEnabled: it also builds the scroller when none
        // exists.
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
