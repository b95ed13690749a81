/*
 * A ListView that hides the platform scrollbar and can create a FastScroller on demand, forwarding
 * touch events, scroll changes, layout passes and configuration changes to it. The scroller is
 * created lazily by setFastScrollBarEnabled or setScrollBarEnabled, and the other scrollbar
 * setters do nothing until then. syncSelectionWithScroll maps a thumb pixel position to a list
 * position and selects it. Indenting goes through a ScrollIndent helper created when indenting is
 * first enabled, and grid rules are registered with a grid manager from the constructor
 * attributes.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torviria.core.utils.VRomVersionUtils;

public class VFastListView extends ListView implements ScrollIndent, app.grid2.GridRuleProvider {
    /**
     * Null until setFastScrollBarEnabled or setScrollBarEnabled creates it.
     */
    private FastScroller fastScroller = null;
    /**
     * Vertical scroll range recorded on each layout pass and read by getVerticalScrollRange.
     */
    private int maxScrollRange = 0;
    /**
     * Set on configuration change and cleared on the next scroll change, which then also refreshes
     * the scroller layout.
     */
    private boolean configChanged = false;
    private boolean useNewCalculationAlgo = true;
    private boolean indentEnabled;
    private ScrollIndent indentHelper;
    /**
     * Last position passed to setSelection by syncSelectionWithScroll, so thumb moves that map to
     * the same item do not reselect it; -1 means nothing has been selected yet.
     */
    private int lastSelectedPosition = -1;

    public VFastListView(Context context) {
        this(context, null);
    }

    public VFastListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initScrollBar();
        initGridRule(attrs, defStyle, defStyleRes);
    }

    private FastScroller createFastScroller(ListView listView) {
        return new FastScrollBuilder(listView).setPaddingValues(0, 0, 0, 0).applyDefaults().build();
    }

    private void initScrollBar() {
        // The platform scrollbar is turned off so it does not draw alongside the fast scroller.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    public void initGridRule(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        grid.GridManager.getInstance().initFromAttributes(this.getView(), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns early when the value is unchanged. The helper is created on the first enable and
     * kept if indenting is later disabled; createIndentHelper returns null on builds that need no
     * indent, and the forwarding methods then do nothing.
     */
    public void setIndentEnabled(boolean indentEnabled) {
        if (this.indentEnabled == indentEnabled) {
            return;
        }
        if (indentEnabled && indentHelper == null) {
            indentHelper = ScrollIndent.createIndentHelper(this, mContext);
        }
        this.indentEnabled = indentEnabled;
    }

    public void flingBy(int velocityY) {
        if (velocityY != 0) {
            fling(velocityY);
            invalidate();
        }
    }

    /**
     * position is the thumb's pixel offset. The top padding is subtracted, and the usable track is
     * the height minus the bottom inset and the scroller's top and bottom padding. For example,
     * pxTo 300 on a 1200 px track with 100 items and a last-minus-first visible difference of 10
     * gives round(300 * 90 / 1200) = 23 with the new algorithm, and (int) (99 * 0.25) = 24 with
     * the old one. Any pxTo at or below zero selects item 0.
     */
    public void syncSelectionWithScroll(int direction, int position) {
        int pxTo = position - fastScroller.getTopPadding();
        int offsetBottom;
        final float romVersion = VRomVersionUtils.getMergedRomVersion(getContext());
        // On newer ROM versions the bottom inset counts only when the scroller reports one, while
        // older versions always use getBottomInset.
        if (romVersion >= 15 || VRomVersionUtils.isGreaterThanVos6_0(getContext())) {
            if (fastScroller.hasBottomInset()) {
                offsetBottom = fastScroller.getBottomInset();
            } else {
                offsetBottom = 0;
            }
            if (fastScroller.hasBottomInset()) {
                offsetBottom = fastScroller.getBottomInset();
            }
        } else {
            offsetBottom = fastScroller.getBottomInset();
        }
        // 根据滑块位置计算要同步的列表位置
        int move;
        if (useNewCalculationAlgo) {
            // 按可滚动的条目数（总数减去一屏可见数）换算位置
            final int pageItemCount = getLastVisiblePosition() - getFirstVisiblePosition();
            move = Math.round(pxTo * 1.0f * (getCount() - pageItemCount) / (getHeight() - offsetBottom - fastScroller.getTopPadding() - fastScroller.getBottomPadding()));
        } else {
            float percent = pxTo * 1.0f / (getHeight() - offsetBottom - fastScroller.getTopPadding() - fastScroller.getBottomPadding());
            move = (int) ((getCount() - 1) * percent);
        }

        if (pxTo <= 0) {
            move = 0;
        }

        if (lastSelectedPosition != move) {
            setSelection(move);
            lastSelectedPosition = move;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // 将越界滚动的偏移同步给滚动条
        if (getScrollY() != 0 && fastScroller != null) {
            // Negated so that a pull past the top, which gives a negative scrollY, reaches the
            // scroller as a positive value.
            fastScroller.onScrollFraction(-getScrollY());
        }
    }

    public FastScroller getFastScroll() {
        return fastScroller;
    }

    @Override
    public app.grid2.GridRule getGridRule() {
        return grid.GridManager.getInstance().getAnimationConfig(this.getView());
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
        // Returns the live range when the range recorded at the last layout exceeds the visible
        // extent, and otherwise returns that recorded range.
        return maxScrollRange > computeVerticalScrollExtent() ? computeVerticalScrollRange() : maxScrollRange;
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The flag makes the next scroll change refresh the scroller once more, on top of the
        // refresh done here.
        configChanged = true;
        if (indentHelper != null) {
            indentHelper.onConfigurationChanged2(newConfig);
        }
        if (fastScroller != null) {
            fastScroller.refreshLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fastScroller != null) {
            fastScroller.release();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recorded before the scroller update, so getVerticalScrollRange sees the range from this
        // layout.
        maxScrollRange = computeVerticalScrollRange();
        if (fastScroller != null) {
            fastScroller.updateScrollbar();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fastScroller != null) {
            fastScroller.updateScrollbar();
            if (configChanged) {
                fastScroller.refreshLayout();
            }
            configChanged = false;
        }
    }

    /**
     * 回传MotionEvent给FastScrollBar对象来处理
     *
     * @param motionEvent MotionEvent
     *
     * @return boolean
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The scroller sees each event first, and the list handles the event only when there is no
        // scroller or the scroller does not consume it.
        if (fastScroller == null || !fastScroller.onTouchEvent(motionEvent)) {
            return super.onTouchEvent(motionEvent);
        }
        return true;
    }

    /**
     * 编辑模式
     *
     * @param enable boolean
     */
    public void setEditingMode(boolean enable) {
        if (fastScroller != null) {
            fastScroller.setLegacyTouchDisabled(enable);
        }
    }

    /**
     * 快速跟随滑动条
     *
     * @param enable boolean
     */
    public void setFastScrollBarEnabled(boolean enable) {
        if (fastScroller == null) {
            // Creating the scroller here is what lets the show, color, popup and editing setters
            // take effect, since they return early while it is null.
            fastScroller = createFastScroller(this);
        }
        fastScroller.setThumbEnabledWithSize(enable);
    }

    /**
     * 设置快速移动滑动条的显示或隐藏
     *
     * @param show boolean
     */
    public void setFastScrollBarShow(boolean show) {
        if (fastScroller == null) {
            return;
        }
        fastScroller.setThumbEnabled(show);
    }

    public void setPopupViewAnimationDelta(int popupViewAnimationDelta) {
        if (fastScroller == null) {
            return;
        }
        fastScroller.setPopupThreshold(popupViewAnimationDelta);
    }

    public void setScrollBarColor(int color) {
        if (fastScroller == null) {
            return;
        }
        fastScroller.setCustomColor(color);
    }

    /**
     * 滑块可移动
     *
     * @param enable boolean
     */
    public void setScrollBarEnabled(boolean enable) {
        if (fastScroller == null) {
            fastScroller = createFastScroller(this);
        }
        fastScroller.setTrackEnabledWithSize(enable);
    }

    /**
     * 设置移动滑块的显示或隐藏
     *
     * @param show boolean
     */
    public void setScrollBarShow(boolean show) {
        if (fastScroller == null) {
            return;
        }
        fastScroller.setTrackEnabled(show);
    }

    /**
     * 字符弹窗显示
     *
     * @param enable boolean
     */
    public void setTextPopupViewEnabled(boolean enable) {
        if (fastScroller == null) {
            return;
        }
        fastScroller.setPopupEnabled(enable);
    }

    /**
     * 设置是否使用新计算方式
     *
     * @param useNewCalculationAlgo boolean
     */
    public void setUseNewCalculationAlgo(boolean useNewCalculationAlgo) {
        // Read on each syncSelectionWithScroll call, so a change applies from the next thumb move.
        this.useNewCalculationAlgo = useNewCalculationAlgo;
    }
}
