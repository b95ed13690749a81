/*
 * Extends RecyclerView with responsive grid support, tap forwarding during a fling, translation
 * gating, an animated item highlight, an optional fast scroller and scroll-offset tracking. Grid
 * calls are forwarded to a GridDelegate built in the constructor, and breakpoint changes rebuild
 * the spacing decoration. onTouchEvent records the down position and coordinates, and on ACTION_UP
 * performExClickIfNeed compares them with the up event. highlightItem asks
 * getChildIndexOfHighlightPos for the child index; when the item is not fully on screen it may
 * smooth-scroll there and call highlightItem again once scrolling stops. The fast scroller is
 * created on attach when the layout attribute enables it, and later follows translationY.
 */
package com.torviria.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.OverScroller;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.FastScroller;
import com.torviria.widget.scrollbar.FastScrollBuilder;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import app.breakpoint.BreakPointInfo;
import app.breakpoint.BreakPointListener;
import app.grid.GridContainer;
import app.grid.GridContainerWrapper;
import app.grid.GridDelegate;
import app.grid.GridIndentListener;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveResult;

/**
 * Implements GridContainerWrapper by forwarding each call to gridContainer, and registers itself
 * as the BreakPointListener through getBreakPointChangeListener.
 */
public class VRecyclerView extends RecyclerView implements GridContainerWrapper, BreakPointListener {
    private static final String TAG = "VRecyclerView";
    /**
     * Read once in the constructor. When true, getDefaultHightColor first looks up a themed color
     * resource by name before using the bundled colors.
     */
    private final boolean isApplyGlobalTheme;
    /**
     * Created in the constructor before attributes are read, so it is non-null for every later
     * call that goes through getGridContainer or onConfigurationChanged.
     */
    private GridDelegate gridContainer;

    /**
     * Adapter position of the child under the finger at ACTION_DOWN, or -1 when no child is there.
     * performExClickIfNeed uses it to find the item view on ACTION_UP.
     */
    private int motionPosition;
    /**
     * Running horizontal scroll offset. It is seeded from computeHorizontalScrollOffset on the
     * first scroll after attach, then increased by each dx.
     */
    private int scrolledDx = 0;
    private int scrolledDy = 0;
    private ScrollTopExpandListener scrollTopExpandListener;
    /**
     * Set back to true on every attach, so the offsets are seeded again after the view returns to
     * a window.
     */
    private boolean isFirstScroll = true;
    private int defaultHighlightColor;

    private boolean isSpringEffect;

    /**
     * Called on ACTION_UP while the list is still scrolling, where RecyclerView would otherwise
     * use the tap only to stop the fling. The click is forwarded only if the finger moved no more
     * than touch slop on both axes, the fling velocity is at most 160, and x lies inside the
     * horizontal padding. For example, a down at raw (100,200) and an up at (105,203) with slop 8
     * gives dpX 5 and dpY 3, which passes. Any exception, including one from a missing layout
     * manager, is caught and only logged.
     */
    private void performExClickIfNeed(final MotionEvent event) {
        try {
            final int position = motionPosition;
            VLogUtils.d(TAG, "performExClickIfNeed, motionPosition=" + position);

            final View view = getLayoutManager().findViewByPosition(position);
            int touchSlop = ViewConfiguration.getTouchSlop();

            final float dpX = Math.abs(event.getRawX() - downRawX);
            final float dpY = Math.abs(event.getRawY() - downRawY);
            int pointerIndex = event.findPointerIndex(event.getActionIndex());
            // findPointerIndex returns -1 when nothing matches, and index 0 is used in that case
            // so the coordinate reads below stay in range.
            pointerIndex = pointerIndex == -1 ? 0 : pointerIndex;
            // These dispatch coordinates are the starting point handed to findClickableViewAt,
            // which converts them into each view's local space as it walks down.
            final float rawX = event.getXDispatchLocation(pointerIndex);
            final float rawY = event.getYDispatchLocation(pointerIndex);
            // The fling scroller is private to RecyclerView and is read through reflection. If
            // that read fails, or the item view is not laid out, the tap is dropped.
            OverScroller scroller = (OverScroller) getViewFlingerScroller();
            if (view == null || scroller == null) {
                return;
            }
            final float currentVelocity = scroller.getCurrVelocity();
            VLogUtils.d(TAG, "mCurrentVelocity:" + currentVelocity);

            // A velocity cap of 160 rejects taps that land while the list is still moving fast.
            // The padding checks reject taps on the side gutters.
            final boolean inList = dpX <= touchSlop && dpY <= touchSlop && currentVelocity <= 160
                    && event.getX() > getPaddingLeft()
                    && event.getX() < getWidth() - getPaddingRight();

            // Only a tap inside the content area on an item without its own focusable handling is forwarded.
            if (!inList || view.hasExplicitFocusable()) {
                return;
            }

            // findChildViewUnder works in this view's coordinates, so the event's local x and y
            // are used here rather than the raw values.
            View childView = findChildViewUnder((int) event.getX(), (int) event.getY());
            float[] points = new float[] {rawX, rawY};
            final View crosscuttingChildView = findClickableViewAt(childView, points);

            VLogUtils.d(TAG, "performExClickIfNeed click inList:" + inList
                    + ", childView:" + crosscuttingChildView);
            // Pressed is set before performClick and cleared after it, so a listener that checks
            // isPressed during the click sees true.
            if (crosscuttingChildView != null) {
                crosscuttingChildView.setPressed(true);
                crosscuttingChildView.performClick();
                crosscuttingChildView.setPressed(false);
            }
        } catch (Exception e) {
            VLogUtils.d(TAG, "performExClickIfNeed failed.");
        }
    }

    /**
     * Screen coordinates of ACTION_DOWN. Raw values are used so the slop test is not thrown off by
     * the list moving under the finger.
     */
    private float downRawX, downRawY;
    // touchId
    private int pointerId = -1;

    /**
     * Stays false unless initAttributes enables it, so a view built without attributes never
     * forwards taps during a fling.
     */
    private boolean performExClickEnabled = false;

    private boolean isFastScrollerAllowed = true;
    /**
     * Fast scroller margins read from layout attributes. Only top and bottom are passed to the
     * scroller in setVFastSCrollerPadding.
     */
    private Rect vFastScrollerPadding = new Rect();
    /**
     * Typed as Object, and every reader checks instanceof FastScroller before use, so a null or
     * other value counts as having no scroller.
     */
    private Object vFastScroller;
    private boolean isVFastScrollerEnabled = false;

    /**
     * The points array is changed in place into each visited view's local coordinates. The result
     * is the deepest view on the touch path that has click listeners, or the item view itself when
     * none does.
     */
    private View findClickableViewAt(final View view, float[] points) {
        if (view == null) {
            return null;
        }

        transformPointToViewLocal(points, view);
        View child = view;
        View crosscuttingChildView = null;

        // Walk down the hierarchy under the touch point and remember the deepest view with a click listener.
        while (child instanceof ViewGroup) {
            boolean hasChild = false;
            final ViewGroup viewGroup = (ViewGroup) child;
            final int count = viewGroup.getChildCount();
            // Children are tested from index 0 upward, and the first visible, enabled child that
            // contains the point wins where siblings overlap.
            for (int i = 0; i < count; i++) {
                child = viewGroup.getChildAt(i);
                if (child != null && child.getVisibility() == View.VISIBLE && child.isEnabled()) {
                    if (isTransformedTouchPointInView(points[0], points[1], child, null)) {
                        transformPointToViewLocal(points, child);
                        hasChild = true;
                        break;
                    }
                }
            }
            // Stops at the first level where no child contains the point, which may be above a
            // leaf.
            if (!hasChild) {
                break;
            }
            // Checked at every level, so a deeper clickable view replaces a shallower one.
            if (child.hasOnClickListeners()) {
                crosscuttingChildView = child;
            }
        }

        if ((crosscuttingChildView != null) && crosscuttingChildView.hasOnClickListeners()) {
            return crosscuttingChildView;
        } else {
            return view;
        }
    }

    /**
     * Last breakpoint received, returned as is by getCurGridOp.
     */
    private BreakPointInfo curGridOp;
    /**
     * Grid sum of the last breakpoint that rebuilt the decoration. It starts at 0, so the first
     * breakpoint with a non-zero sum always applies spacing.
     */
    private int spanSum;
    /**
     * 用于缓存上一个点亮的item的背景，取消点亮使用
     */
    private Drawable preHighlightBackground;

    /**
     * ARGB start and end of the highlight fade. Both keep the base color's RGB; only the alpha
     * differs (0 and about 15%).
     */
    private int highlightColorStart = 0;
    private int highlightColorEnd = 0;
    private ColorDrawable highlightDrawable;
    private View highlightChildView;
    private AnimatorSet highlightAnimatorSet;
    private long defaultDuration = 600;
    /**
     * Fade-in and fade-out run one after another, 350 ms each, so a highlight lasts 700 ms. The
     * same total is used for the static path when animations are off.
     */
    private long highlightInDuration = 350;
    private long highlightOutDuration = 350;
    /**
     * Listeners notified by dispatchTranslation. Being a HashSet, it holds each listener once and
     * gives no fixed call order.
     */
    private Set<TranslationListener> breakPointListeners = new HashSet<>();

    /**
     * Every callback has an empty default, so an implementer overrides only the axes it needs. The
     * value arrives even when this view ignored the translation for that axis.
     */
    public interface TranslationListener {
        default void onTranslationXChanged(float translationX) {

        }

        default void onTranslationYChanged(float translationY) {

        }

        default void onTranslationZChanged(float translationZ) {

        }
    }

    public BreakPointListener getBreakPointChangeListener() {
        return this;
    }

    public BreakPointInfo getCurGridOp() {
        return curGridOp;
    }

    @Override
    public void onBreakPointChange(BreakPointInfo breakPointInfo) {
        VLogUtils.d(TAG, "onBreakPointChange : " + breakPointInfo.toString());
        curGridOp = breakPointInfo;
        int gridSpace = VPixelUtils.dp2Px(breakPointInfo.getGridLayout().getSpace());
        int gridMargins = VPixelUtils.dp2Px(breakPointInfo.getGridLayout().getEffectiveMargins());
        int currentSpanSum = breakPointInfo.getGridLayout().getSum();
        int span = (int) breakPointInfo.getGridPair().getSpan();
        int childSpan = (int) breakPointInfo.getGridChild().getChildSpan();
        VLogUtils.d(TAG, "onBreakPointChange gridSpace:" + gridSpace + ", gridMargins:" + gridMargins
                + ", span:" + span + ", spanSum:" + currentSpanSum + ", childSpan:" + childSpan);
        if (spanSum != currentSpanSum) {
            if (getLayoutManager() instanceof GridLayoutManager) {
                setGridSpacingDecoration(span, gridSpace, gridMargins);
            }
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                int column = childSpan > 0 ? currentSpanSum / childSpan
                        : ((StaggeredGridLayoutManager) getLayoutManager()).getSpanCount();
                int halfSpace = gridSpace / 2;
                setGridSpacingDecoration(column, halfSpace, gridMargins - halfSpace);
            }
            spanSum = currentSpanSum;
        }
    }

    /**
     * When true, every layout pass posts an onGridEvent call with -2 and null arguments.
     */
    private boolean needFilterBreakPoint;

    /**
     * Only 1, 2 and 3 (X, Y, Z) are valid. Anything else makes dispatchTranslation return at once.
     */
    private static boolean isNotTranslationType(int type) {
        return type != 1 && type != 2 && type != 3;
    }

    // type: 1 = X, 2 = Y, 3 = Z
    private void dispatchTranslation(float translation, int type) {
        if (isNotTranslationType(type))
            return;
        if (breakPointListeners == null || breakPointListeners.isEmpty())
            return;
        // Each listener gets only the callback for the given axis.
        for (TranslationListener listener : breakPointListeners) {
            if (type == 1)
                listener.onTranslationXChanged(translation);
            else if (type == 2)
                listener.onTranslationYChanged(translation);
            else if (type == 3)
                listener.onTranslationZChanged(translation);
        }
    }

    /**
     * Defaults are true. When an axis is false, the view's own translation on that axis is left
     * unchanged, but listeners still receive the requested value.
     */
    private boolean translationXEnable = true;
    private boolean translationYEnable = true;
    private boolean translationZEnable = true;

    /**
     * 是否开启点亮效果
     */
    private boolean highlightBackgroundEnable = true;
    /**
     * 当点亮指定的item时，如果该item当前不在屏幕内，是否滚动到该item
     */
    private boolean autoScrollToHighlight = true;

    /**
     * Armed by setScrollTopBack. It is cleared when scrolling becomes idle or when the top-expand
     * callback fires, so each arming gives at most one callback.
     */
    private boolean scrollTopBack = false;

    /**
     * Cubic Bézier curve used by the smooth scroller that scrollToPositionWithOffset builds.
     */
    private Interpolator scrollInterpolator = new PathInterpolator(0.2f, 0.9f, 0.1f, 1.0f);

    /**
     * This and the following grid methods forward unchanged to gridContainer.
     */
    @Override
    public boolean isFullColumn() {
        return getGridContainer().isFullColumn();
    }

    @Override
    public void setFullColumn(boolean fullColumn) {
        getGridContainer().setFullColumn(fullColumn);
    }

    @Nullable
    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    @Override
    public GridContainer getGridContainer() {
        return gridContainer;
    }

    @Override
    public void addGridView(View view) {
        getGridContainer().addGridView(view);
    }

    @Override
    public ResponsiveManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    public void setCustomResponsiveState(ResponsiveResult responsiveState) {
        getGridContainer().setCustomResponsiveState(responsiveState);
    }

    @Override
    public void setIndentType(int gridIndentType) {
        getGridContainer().setIndentType(gridIndentType);
    }

    @Override
    public void setCardStyle(boolean hasCardStyle) {
        getGridContainer().setCardStyle(hasCardStyle);
    }

    @Override
    public void setLeftSplitScreen(boolean splitScreen) {
        getGridContainer().setLeftSplitScreen(splitScreen);
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        getGridContainer().setSplitScreen(splitScreen);
    }

    @Override
    public void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    @Override
    public int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    public void setCustomDefaultIndent(int customIndent) {
        getGridContainer().setCustomDefaultIndent(customIndent);
    }

    @Override
    public int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    @Override
    public void setFoldPageMargin(int foldPageMargin) {
        getGridContainer().setFoldPageMargin(foldPageMargin);
    }

    @Override
    public int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    public int getIndentType() {
        return getGridContainer().getIndentType();
    }

    @Override
    public ResponsiveResult getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    /**
     * Constructors chain from one argument to three, passing null attributes and then a default
     * style of 0.
     */
    public VRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public void setGridSpanListener(GridUpdateListener gridSpanChangeListener) {
    }

    @Override
    protected void onAttachedToWindow() {
        // The fast scroller is created only when enabled and not already present, so an attach
        // after a detach reuses the existing one.
        super.onAttachedToWindow();
        enableFastScrollerIfNeeded();
        isFirstScroll = true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the grid delegate can work out its indents again for the new configuration.
        gridContainer.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needFilterBreakPoint) {
            // Posted so the grid event runs after the current layout pass has finished rather than
            // inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    VLogUtils.d(TAG, "onLayout filterBreakPoint");
                    onGridEvent(-2, null, null, null);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Clearing here limits the top-expand callback to the scroll that was running when it was
        // armed.
        if (state == SCROLL_STATE_IDLE) {
            scrollTopBack = false;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        // Seeding runs once per attach, and only while both offsets are still 0. This call's dx
        // and dy are then added to the seed as well.
        if (scrolledDy == 0 && scrolledDx == 0 && isFirstScroll) {
            scrolledDx = computeHorizontalScrollOffset();
            scrolledDy = computeVerticalScrollOffset();
            isFirstScroll = false;
            VLogUtils.d(TAG, "onScrolled isFirstScroll mScrolledDx:" + scrolledDx + ", mScrolledDy:" + scrolledDy);
        }

        scrolledDx += dx;
        scrolledDy += dy;
        // Offsets within one pixel of zero are treated as zero.
        scrolledDx = (scrolledDx >= -1 && scrolledDx <= 1) ? 0 : scrolledDx;
        scrolledDy = (scrolledDy >= -1 && scrolledDy <= 1) ? 0 : scrolledDy;

        if (scrollTopExpandListener != null) {
            int offset = computeVerticalScrollOffset();
            VLogUtils.d(TAG, "offset:" + offset + ", scrollTopBack:" + scrollTopBack);
            // 24 dp, for example 72 px at density 3. An armed callback fires once when the
            // vertical offset drops below it.
            int dpThreshold = VPixelUtils.dp2Px(24f);
            if (offset < dpThreshold && scrollTopBack) {
                scrollTopBack = false;
                scrollTopExpandListener.onScrollTopExpand();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View childView = findChildViewUnder((int) event.getX(), (int) event.getY());
                if (childView != null) {
                    motionPosition = getChildAdapterPosition(childView);
                } else {
                    motionPosition = -1;
                }

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                pointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex == -1) {
                    pointerId = event.getPointerId(0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The scroll state is checked before super handles the up, so it still reflects
                // the scroll that was running when the finger lifted.
                if (performExClickEnabled && getScrollState() != SCROLL_STATE_IDLE) {
                    performExClickIfNeed(event);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // gridContainer is built before initAttributes, and it receives this view, the raw
        // attributes and the style resource for its own parsing.
        super(context, attrs, defStyleAttr);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.3");

        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        gridContainer = new GridDelegate(this, context, attrs, defStyleAttr, VRecyclerStyleRes.recyclerStyleRes);

        initAttributes(attrs, defStyleAttr);
    }

    /**
     * With null attributes every default stays: fast scroller off, zero margins, no click
     * forwarding during flings. The TypedArray is recycled after reading.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StringRes2.VRecyclerView, defStyleAttr, 0);
        isVFastScrollerEnabled = typedArray.getBoolean(StringRes2.VRecyclerView_v_fastScrollEnabled, false);
        vFastScrollerPadding.left = typedArray.getDimensionPixelSize(StringRes2.VRecyclerView_v_fastScrollerMarginLeft, 0);
        vFastScrollerPadding.top = typedArray.getDimensionPixelSize(StringRes2.VRecyclerView_v_fastScrollerMarginTop, 0);
        vFastScrollerPadding.right = typedArray.getDimensionPixelSize(StringRes2.VRecyclerView_v_fastScrollerMarginRight, 0);
        vFastScrollerPadding.bottom = typedArray.getDimensionPixelSize(StringRes2.VRecyclerView_v_fastScrollerMarginBottom, 0);
        // Click forwarding can only be turned on when isDomesticStyle16 returns true. It then
        // defaults to on unless the attribute sets it false.
        performExClickEnabled = VRomVersionUtils.isDomesticStyle16(getContext()) ? typedArray.getBoolean(StringRes2.VRecyclerView_v_performExClickEnabled, true) : false;
        isFastScrollerAllowed = typedArray.getBoolean(StringRes2.VRecyclerView_v_fastScrollerVisibleAllowed, true);
        typedArray.recycle();
    }

    /**
     * Removes every item decoration, including ones added by callers, before adding the single
     * grid spacing decoration.
     */
    private void setGridSpacingDecoration(int column, int gridSpace, int closeEdgePadding) {
        while (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
        addItemDecoration(new VGridSpacingItemDecoration(column, gridSpace, false));
    }

    /**
     * Cached after the first successful lookup, so the reflective lookups run only until they
     * succeed.
     */
    private Field overScrollerField;
    private Object viewFlinger;

    // Reads RecyclerView's private fling scroller through reflection.
    private Object getViewFlingerScroller() {
        if (viewFlinger == null) {
            viewFlinger = VReflectionUtils.getDeclaredFieldValue(this, "mViewFlinger");
        }
        // If mViewFlinger cannot be read, the method returns null and performExClickIfNeed drops
        // the tap.
        if (viewFlinger != null) {
            if (overScrollerField == null) {
                overScrollerField = VReflectionUtils.getDeclaredField(viewFlinger, "mOverScroller");
            }
            if (overScrollerField == null) {
                return null;
            }
            // Needed because the field is private. An exception from get is swallowed and null is
            // returned.
            overScrollerField.setAccessible(true);
            try {
                return overScrollerField.get(viewFlinger);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public void setGridIndent(boolean isUseGridIndent) {
        getGridContainer().setGridIndent(isUseGridIndent);
    }

    @Override
    public void setGridIndentListener(GridIndentListener indentListener) {
        getGridContainer().setGridIndentListener(indentListener);
    }

    @Override
    public int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    public void setTranslationXEnable(boolean enableTranslation) {
        this.translationXEnable = enableTranslation;
    }

    public void setTranslationYEnable(boolean enableTranslation) {
        this.translationYEnable = enableTranslation;
    }

    public void setTranslationZEnable(boolean enableTranslation) {
        this.translationZEnable = enableTranslation;
    }


    @Override
    public void setTranslationX(float translationX) {
        if (this.translationXEnable)
            super.setTranslationX(translationX);
        dispatchTranslation(translationX, 1);
    }

    @Override
    public void setTranslationY(float translationY) {
        // The fast scroller is shifted by the same amount, even when translationYEnable is false.
        if (this.translationYEnable)
            super.setTranslationY(translationY);
        updateFastScrollerOffset(translationY);
        dispatchTranslation(translationY, 2);
    }

    /**
     * Runs on each attach and is controlled only by the flag read from attributes or set through
     * setVFastScrollerEnable.
     */
    private void enableFastScrollerIfNeeded() {
        if (!isVFastScrollerEnabled) {
            return;
        }
        setVFastScrollerEnableInternal(true);
    }

    /**
     * Does nothing until a fast scroller exists, so translations set before the first attach do
     * not reach it.
     */
    private void updateFastScrollerOffset(float offset) {
        if (!isVFastScrollerEnabled) {
            return;
        }
        FastScroller vFastScroller = getVFastScroller();
        if (vFastScroller == null) {
            return;
        }
        vFastScroller.updateTranslationY(offset);
    }

    @Override
    public void setTranslationZ(float translationZ) {
        if (this.translationZEnable)
            super.setTranslationZ(translationZ);
        dispatchTranslation(translationZ, 3);
    }

    /**
     * True only when the global setting string is exactly "0". A missing setting or any other text
     * counts as animations on.
     */
    private boolean isAnimatorDurationScaleDisabled() {
        return TextUtils.equals("0", Settings.Global.getString(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE));
    }

    public void setIsSpringEffect(boolean isSpringEffect) {
        this.isSpringEffect = isSpringEffect;
    }

    /**
     * 默认高亮色（color_list_item_background_highlight）可以根据系统主色、白天黑夜模式变化进行切换
     *
     * @return 默认高亮色
     */
    @ColorInt
    protected int getDefaultHightColor() {
        // The overseas path depends on one of the callbacks setting defaultHighlightColor while
        // setSystemColorOS4 runs; otherwise the field's earlier value, starting at 0, is returned.
        // The dynamic colors keep RGB and scale alpha: 255 × 0.15 = 38 by day and 255 × 0.2 = 51
        // at night. The other path uses the themed resource when available, else a bundled color
        // chosen by whether the ROM version is at least 15.
        int defaultColor = 0;
        if (VReflectionUtils.isOverSeas()) {
            Context context = getContext();
            VThemeIconUtils.setSystemColorOS4(context, true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    int myDynamicColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    defaultHighlightColor = ((int) (Color.alpha(myDynamicColor) * 0.15f) << 24) | (0x00ffffff & myDynamicColor);
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    int myDynamicColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    defaultHighlightColor = ((int) (Color.alpha(myDynamicColor) * 0.2f) << 24) | (0x00ffffff & myDynamicColor);
                }

                @Override
                public void setViewDefaultColor() {
                    defaultHighlightColor =  VResUtils.getColor(getContext(), IdRes2.VRecyclerView_colorItemBackHightLight);
                }
            });
            return defaultHighlightColor;
        }
        if (isApplyGlobalTheme) {
            defaultColor = VResUtils.getIdentifier(getContext(),
                    "color_list_item_background_highlight", "color", "vivo");
        }
        if (!VResUtils.isAvailableResId(defaultColor)) {
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15) {
                defaultColor = IdRes2.VRecyclerView_colorItemBackHightLight1;
            } else {
                defaultColor = IdRes2.VRecyclerView_colorItemBackHightLight;
            }
        }
        return VResUtils.getColor(getContext(), defaultColor);
    }

    @ColorInt
    protected int blendAlphaColor(float alphaFactor, @ColorInt int solidColor) {
        final int alpha = Math.min(255, Math.max(0, (int) (255 * alphaFactor)));
        return (alpha << 24) + (solidColor & 0xFFFFFF);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void highlightItem(int itemPosition, @ColorInt int color) {
        if (!highlightBackgroundEnable) {
            VLogUtils.i(TAG, "hidlightBackgroundInternal: itemPosition : " + itemPosition + " , highlightBackground : " + highlightBackgroundEnable);
            return;
        }

        if(highlightAnimatorSet != null) {
            highlightAnimatorSet.cancel();
        }
        int childIndex = getChildIndexOfHighlightPos(itemPosition, color);

        //step1 判断 itemPsition 所相应的View是否在屏幕上，如果在屏幕上是否直接进行点亮操作；如果不能进行直接的点亮则根据 autoScrollToHighlight 是否滚到指定位置
        if (childIndex < 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: cur posItemView is not  visiable，" +
                    " and scroll To  this position;");
            return;
        }

        // Linear and grid managers look the view up by adapter position. Other managers index the
        // children directly with the computed child index.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal: firstVisibleItemPosition : " + ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());

            highlightChildView = getLayoutManager().findViewByPosition(itemPosition);
        } else {
            highlightChildView = getChildAt(childIndex);

        }
        VLogUtils.i(TAG, "hidlightBackgroundInternal: " +
                "childIndex : " + childIndex + " , " +
                "mChildView : " + highlightChildView);
        if (highlightChildView == null) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal can't get child, pls check childIndex.");
            return;
        }

        if(color == 0){
            color = getDefaultHightColor();
        }
        highlightColorStart = blendAlphaColor(0f, color);
        highlightColorEnd = blendAlphaColor(0.15f, color);

        preHighlightBackground = highlightChildView.getBackground();
        // 防止重复设置颜色
        if (preHighlightBackground != null && DrawableClickCheckers.getChecker(preHighlightBackground).isBeldeDex(preHighlightBackground)) {
            return;
        }

        //exec animation.
        boolean animatorDurationScaleDisabled = isAnimatorDurationScaleDisabled();

        VLogUtils.i(TAG, "hidlightBackgroundInternal: "
                + "animatorDurationScaleDisable = "
                + animatorDurationScaleDisabled + ";" +
                "mHighlightColorStart = " + highlightColorStart + ";" +
                "mHighlightColorEnd = " + highlightColorEnd + ";" +
                "mPreHightlightBackground = " + preHighlightBackground);

        // With animations off, the end color is shown as a flat drawable, and the saved background
        // is restored after both durations have passed (700 ms).
        if (animatorDurationScaleDisabled) {
            highlightDrawable = new ColorDrawable(highlightColorEnd);
            VViewUtils.setBackground(highlightChildView, highlightDrawable);

            this.highlightChildView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VViewUtils.setBackground(highlightChildView, preHighlightBackground);
                }
            }, highlightInDuration + highlightOutDuration);
            return;
        }

        // Layer 0 keeps the original background and layer 1 carries the animated color. The ids
        // let setDrawableByLayerId swap layer 1 on every frame.
        Drawable[] effectDrawable = {preHighlightBackground, new ColorDrawable(highlightColorStart)};
        final LayerDrawable layerDrawable = new LayerDrawable(effectDrawable);
        layerDrawable.setId(0, 0);
        layerDrawable.setId(1, 1);
        PathInterpolator inInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
        // ofArgb interpolates each ARGB channel, so the fade only raises alpha from 0 to about 15%
        // over the same RGB.
        ValueAnimator inValueAnimator =
                ValueAnimator.ofArgb(highlightColorStart, highlightColorEnd);
        inValueAnimator.setInterpolator(inInterpolator);
        inValueAnimator.setDuration(highlightInDuration);
        inValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // highlightDrawable is kept between frames and between highlights, so after the
                // first use only its color changes.
                if (highlightDrawable == null) {
                    highlightDrawable = new ColorDrawable((Integer) animation.getAnimatedValue());
                } else {
                    highlightDrawable.setColor((Integer) animation.getAnimatedValue());
                }
                layerDrawable.setDrawableByLayerId(1, highlightDrawable);
                highlightChildView.setBackground(layerDrawable);
            }
        });
        inValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            // A cancelled fade-in restores the saved background. Its end does nothing because the
            // fade-out starts right after it.
            @Override
            public void onAnimationCancel(Animator animation) {
                highlightChildView.setBackground(preHighlightBackground);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        PathInterpolator outInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        // Reverses the fade-in color range. Both its end and its cancel restore the saved
        // background, so the item ends in its original state either way.
        ValueAnimator outValueAnimator =
                ValueAnimator.ofArgb(highlightColorEnd, highlightColorStart);
        outValueAnimator.setInterpolator(outInterpolator);
        outValueAnimator.setDuration(highlightOutDuration);
        outValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                if (highlightDrawable == null) {
                    highlightDrawable = new ColorDrawable((Integer) animation.getAnimatedValue());
                } else {
                    highlightDrawable.setColor((Integer) animation.getAnimatedValue());
                }
                layerDrawable.setDrawableByLayerId(1, highlightDrawable);
                highlightChildView.setBackground(layerDrawable);
            }
        });
        outValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                highlightChildView.setBackground(preHighlightBackground);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                highlightChildView.setBackground(preHighlightBackground);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        highlightAnimatorSet = new AnimatorSet();
        // Fade-in then fade-out, 350 ms + 350 ms by default.
        highlightAnimatorSet.playSequentially(inValueAnimator, outValueAnimator);
        highlightAnimatorSet.start();
    }

    @Nullable
    private int getChildIndexOfHighlightPos(int itemPosition, @ColorInt final int color) {
        if (getAdapter() == null || getAdapter().getItemCount() <= 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: your adapter itemCount is zero; or your adapter is null");
            return -1;
        }
        if (itemPosition < 0 || getAdapter().getItemCount() <= itemPosition) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: itemPosition is not avaliable; itemPosition = " + itemPosition);
            return -1;
        }

        int firstVisiableItemPosition = findFirstCompletelyVisiblePosition();
        int lastVisibleItemPosition = findLastCompletelyVisiblePosition();

        if (firstVisiableItemPosition < 0 || lastVisibleItemPosition < 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: your layoutMananger【" + VStringUtils.getObjectSimpleName(getLayoutManager())
                    + "】 is not support;please Rewrite Method 【VRecyclerView#getFirstVisiblePosition】");
            return -1;
        }

        if (itemPosition >= firstVisiableItemPosition && itemPosition <= lastVisibleItemPosition) {
            int firstVisibleItemPosition = findFirstVisiblePosition();
            VLogUtils.d(TAG, "getChildIndexOfLightItemPos: itemPosition : " + itemPosition + " , firstVisiableItemPosition : " + firstVisibleItemPosition);
            return itemPosition - firstVisibleItemPosition;
        } else {
            if (autoScrollToHighlight) {
                // Scroll to the item and highlight it once scrolling has stopped.
                scrollToPositionWithOffset(itemPosition, 0);
                // The listener removes itself before calling highlightItem, so each scroll request
                // leads to one more highlight attempt.
                addOnScrollListener(new OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        VLogUtils.i(TAG, "onScrollStateChanged: newState = " + newState);
                        if (newState != RecyclerView.SCROLL_STATE_IDLE)
                            return;
                        removeOnScrollListener(this);
                        highlightItem(itemPosition, color);
                    }
                });
            }
            return -1;
        }
    }

    /**
     * Requires a layout manager. The smooth scroller gets scrollInterpolator, the snap offset, and
     * a reversed flag matching the manager's reverse layout.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        LinearSmoothScrollerOffset smoothScroller = new LinearSmoothScrollerOffset(getContext(), scrollInterpolator);
        smoothScroller.setSnapOffset(offset);
        smoothScroller.setVerticalReversed(getReverseLayout());
        smoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(smoothScroller);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Grid managers take the LinearLayoutManager branch as subclasses. Staggered managers use
     * element 0 of the per-span array, with NO_POSITION as the fallback passed to
     * VCollectionUtils.getItem. Any other manager gives NO_POSITION, which makes highlighting give
     * up.
     */
    protected int findFirstCompletelyVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findFirstCompletelyVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            return VCollectionUtils.getItem(((StaggeredGridLayoutManager) layout)
                    .findFirstCompletelyVisibleItemPositions(null), 0, RecyclerView.NO_POSITION);
        }
        return RecyclerView.NO_POSITION;
    }

    protected int findLastCompletelyVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastCompletelyVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            return VCollectionUtils.getItem(((StaggeredGridLayoutManager) layout)
                    .findLastCompletelyVisibleItemPositions(null), 0, RecyclerView.NO_POSITION);
        }
        return RecyclerView.NO_POSITION;
    }

    protected int findFirstVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            return VCollectionUtils.getItem(((StaggeredGridLayoutManager) layout)
                    .findFirstVisibleItemPositions(null), 0,
                    RecyclerView.NO_POSITION);
        }
        return NO_POSITION;
    }


    /**
     * False for managers without a reverse-layout setting, so the smooth scroller then treats the
     * list as not reversed.
     */
    protected boolean getReverseLayout() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).getReverseLayout();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layout).getReverseLayout();
        }
        return false;
    }

    /**
     * Hook for subclasses to adjust the builder. Returning null makes createFastScroller return
     * null, so no fast scroller is shown.
     */
    protected FastScrollBuilder configureFastScroller(FastScrollBuilder vFastScrollBuilder) {
        return vFastScrollBuilder;
    }


    /**
     * Enabling creates a scroller only when none exists. Disabling turns its thumb off and drops
     * the reference. The platform vertical scrollbar is always set to the opposite of the state,
     * so only one of the two shows.
     */
    private void setVFastScrollerEnableInternal(boolean state) {
        isVFastScrollerEnabled = state;
        FastScroller vFastScroller = this.vFastScroller instanceof FastScroller
                ? (FastScroller) this.vFastScroller : null;
        if (state) {
            if (vFastScroller == null) {
                this.vFastScroller = createFastScroller();
            }
        } else {
            if (vFastScroller != null) {
                vFastScroller.setThumbEnabled(state);
            }
            this.vFastScroller = null;
        }
        setVerticalScrollBarEnabled(!state);
    }

    protected FastScroller createFastScroller() {
        FastScrollBuilder builder = configureFastScroller(
                new FastScrollBuilder(this)
                        .setPaddingRect(vFastScrollerPadding)
                        .applyDefaults()
        );
        return builder == null ? null : builder.build();
    }

    public Rect getVFastSCrollerPadding() {
        return vFastScrollerPadding;
    }

    /**
     * A null padding counts as an empty Rect. When no fast scroller exists the call returns early
     * and the padding is not stored.
     */
    public void setVFastSCrollerPadding(Rect padding) {
        if (padding == null) {
            padding = new Rect();
        }
        FastScroller vFastScroller = this.vFastScroller instanceof FastScroller
                ? (FastScroller) this.vFastScroller
                : null;
        if (vFastScroller == null) {
            return;
        }
        vFastScrollerPadding.set(padding);
        vFastScroller.setPadding(vFastScrollerPadding.top,
                vFastScrollerPadding.bottom);
    }

    /**
     * Returns early when the state is unchanged, so repeated enables do not recreate the scroller
     * or touch the platform scrollbar.
     */
    public void setVFastScrollerEnable(boolean enable) {
        if (enable == isVFastScrollerEnabled) {
            return;
        }
        setVFastScrollerEnableInternal(enable);
    }

    public FastScroller getVFastScroller() {
        return vFastScroller instanceof FastScroller
                ? (FastScroller) vFastScroller
                : null;
    }

    public void setScrollTopExpandListener(ScrollTopExpandListener listener) {
        scrollTopExpandListener = listener;
    }

    public ScrollTopExpandListener getScrollTopExpandListener() {
        return scrollTopExpandListener;
    }

    /**
     * Arms the top-expand callback for the current scroll. onScrolled fires it once the offset
     * falls below 24 dp.
     */
    public void setScrollTopBack(boolean scrollTopBack) {
        this.scrollTopBack = scrollTopBack;
    }

    /**
     * Offsets accumulated since the last attach, with values within one pixel of zero snapped to
     * 0.
     */
    public int getScrolledDx() {
        return this.scrolledDx;
    }

    public int getScrolledDy() {
        return this.scrolledDy;
    }

}
