/*
 * Keeps a scroll view's blur effect and its top and bottom content padding in step with the bars
 * laid over it. bind() picks or reuses a ViewBlurDelegate for the scroll view, detaches listeners
 * from the previously bound views, stores the new views, then attaches layout-change listeners to
 * the bars and anchor views and a scroll listener chosen by the outer container's type or the
 * scroll view's type. When a bar's height changes, its listener recomputes the blur padding,
 * merges it into the scroll view's padding and fast-scroller insets, and calls refreshBlur().
 * Scroll, refresh-offset and app-bar-offset callbacks all reach the delegate's onBlurChanged or
 * onScrollBlur with the current paddings, blur target views and BlurRatioListener. The delegate
 * and the refresh helper are cached in view tags, so later binds on the same scroll view reuse
 * them.
 */
package com.torviria.widget.commonlayout.blur;

import blur.BasePresenter2;
import app.blur.BlurRatioListener;
import blur.LegacyDialog;
import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollViewScrollBlur;
import app.blur.ViewBlurDelegate;
import app.blur2.BlurTarget;
import app.blur2.BlurViewFactory;
import app.commonlayout.util.CommonLayoutIds;
import app.commonlayout.util.CommonLayoutUtils;
import app.effect.ScrollEffectCallback;
import app.marquee.CollapseUtils;
import refresh.listener.BlurScrollRefreshListener;
import util.FlagUtils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayoutIds;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverscroll;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.sybenix.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

/**
 * 常规模糊合并滚动
 */
public class VCommonBlurMergeScroll<PNestScrollView extends View, PScrollView extends View> extends
        RecyclerView.OnScrollListener implements ScrollEffectCallback, ViewTreeObserver.OnScrollChangedListener, AbsListView.OnScrollListener, VAppBarLayout.OffsetChangedListener {

    /**
     * Source of every flag, padding, toggle and tag used here; replaced at the start of each
     * rebind in bind(), before any teardown runs.
     */
    private VCommonLayoutCoordinator layoutCoordinator;
    /**
     * Last offset passed to onProgress; getTransContentY returns it unless the outer container is
     * a VSmartRefreshLayout.
     */
    private float transContentY = 0f;
    private BlurRatioListener blurCallback;
    /**
     * Outer container whose type decides, in setScrollListener and resetScrollListener, how scroll
     * events are wired.
     */
    private PNestScrollView nestScrollView;
    /**
     * Delegate that draws the blur; chosen in bindScrollHelper and stored in a tag on the scroll
     * view.
     */
    private ViewBlurDelegate<PScrollView> scrollHelper;
    private PScrollView scrollView;

    /**
     * Set to null at the start of a rebind and reloaded from the coordinator just before
     * setScrollListener, which passes it to the refresh helper.
     */
    private AppBarOverscroll appBarOverscroll;

    private View topBarView;
    /**
     * Anchor views only join the blur when getTopBarAnchorFlag or getBottomBarAnchorFlag passes
     * FlagUtils.hasFlag4.
     */
    private View topAnchorView;
    private View bottomBarView;
    private View bottomAnchorView;
    /**
     * Listens to layout changes of the scroll view itself; created once and reused across rebinds.
     */
    private SearchResultBlurListener searchResultListener;
    private BottomBarBlurListener bottomBarListener;
    private BottomBarBlurListener bottomAnchorListener;
    private TopBarBlurListener topBarListener;
    private TopBarBlurListener topAnchorListener;

    /**
     * Detaches the search-result listener from the currently stored scroll view and clears its
     * scheduled flag and state, so the next updateSearchResultBlur2 can request a refresh again.
     * bind() calls this before replacing scrollView, so it acts on the old view.
     */
    private void removeSearchResultListener() {
        if (scrollView != null && searchResultListener != null) {
            scrollView.removeOnLayoutChangeListener(searchResultListener);
            searchResultListener.blurScheduled = false;
            searchResultListener.lastState = 0;
        }
    }

    /**
     * Registers the top bar's layout listener once per instance and applies the top padding right
     * away when the bar is already measured; force only reapplies through an existing listener.
     */
    private void updateTopBarBlur(boolean force) {
        if (!CommonLayoutUtils.isTitleBarHidden(layoutCoordinator)) {
            return;
        }
        if (topBarView == null) {
            return;
        }
        // A forced update, as after a new delegate is bound, reapplies the padding with the
        // recorded rects instead of registering again.
        if (force && topBarListener != null) {
            topBarListener.applyTopBlur(topBarView);
            return;
        }
        // A listener already exists, so nothing more is done; layout changes keep it current.
        if (topBarListener != null) {
            return;
        }
        topBarListener = new TopBarBlurListener();
        topBarView.addOnLayoutChangeListener(topBarListener);
        // An unmeasured bar is skipped here; its first layout pass reaches onLayoutChange, which
        // then applies the padding.
        if (topBarView.getMeasuredHeight() > 0) {
            topBarListener.applyTopBlur(topBarView);
        }
    }

    /**
     * Like updateTopBarBlur, but for the view anchored below the top bar and only while the anchor
     * flag passes hasFlag4.
     */
    private void updateTopAnchorBlur(boolean force) {
        if (!CommonLayoutUtils.isTitleBarHidden(layoutCoordinator)) {
            return;
        }
        if (topAnchorView == null) {
            return;
        }
        int flag = getTopBarAnchorFlag();
        if (!FlagUtils.hasFlag4(flag)) {
            return;
        }
        // A forced update first reloads the rects from the anchor's current position so
        // applyTopBlur uses its present height.
        if (force && topAnchorListener != null) {
            topAnchorListener.updateAnchorRects(topAnchorView);
            topAnchorListener.applyTopBlur(topAnchorView);
            return;
        }
        // The listener object is kept across rebinds, while removeTopAnchorListener detaches it
        // from a replaced anchor view.
        if (topAnchorListener == null) {
            topAnchorListener = new TopBarBlurListener();
        }
        topAnchorView.addOnLayoutChangeListener(topAnchorListener);
        if (topAnchorView.getMeasuredHeight() > 0) {
            topAnchorListener.applyTopBlur(topAnchorView);
        }
    }

    /**
     * Detaches the anchor listener from the stored anchor view when a different anchor is about to
     * be bound, then seeds its rects from the new anchor (empty rects when it is null, giving a
     * height of 0).
     */
    private void removeTopAnchorListener(View anchorView) {
        if (topAnchorView != null && topAnchorListener != null) {
            // Same anchor view as before: the listener stays attached and its rects are left
            // unchanged.
            if (anchorView == topAnchorView) {
                return;
            }
            topAnchorView.removeOnLayoutChangeListener(topAnchorListener);
            topAnchorListener.updateAnchorRects(anchorView);
        }
    }

    /**
     * Bottom-bar counterpart of updateTopBarBlur with the same gates and single registration.
     */
    private void updateBottomBarBlur(boolean force) {
        if (!CommonLayoutUtils.isTitleBarHidden(layoutCoordinator)) {
            return;
        }
        if (bottomBarView == null) {
            return;
        }
        if (force && bottomBarListener != null) {
            bottomBarListener.applyBottomBlur(bottomBarView);
            return;
        }
        if (bottomBarListener != null) {
            return;
        }
        bottomBarListener = new BottomBarBlurListener();
        bottomBarView.addOnLayoutChangeListener(bottomBarListener);
        if (bottomBarView.getMeasuredHeight() > 0) {
            bottomBarListener.applyBottomBlur(bottomBarView);
        }
    }

    /**
     * Bottom-anchor counterpart of updateTopAnchorBlur, gated by the bottom anchor flag.
     */
    private void updateBottomAnchorBlur(boolean force) {
        if (!CommonLayoutUtils.isTitleBarHidden(layoutCoordinator)) {
            return;
        }
        if (bottomAnchorView == null) {
            return;
        }
        int flag = getBottomBarAnchorFlag();
        if (!FlagUtils.hasFlag4(flag)) {
            return;
        }
        if (force && bottomAnchorListener != null) {
            bottomAnchorListener.updateAnchorRects(bottomAnchorView);
            bottomAnchorListener.applyBottomBlur(bottomAnchorView);
            return;
        }
        if (bottomAnchorListener == null) {
            bottomAnchorListener = new BottomBarBlurListener();
        }
        bottomAnchorView.addOnLayoutChangeListener(bottomAnchorListener);
        if (bottomAnchorView.getMeasuredHeight() > 0) {
            bottomAnchorListener.applyBottomBlur(bottomAnchorView);
        }
    }

    /**
     * Called from bind() with the new bottom anchor while the field still holds the old one; it
     * detaches from the old view only when the two differ.
     */
    private void removeBottomAnchorListener(View topAnchorView1) {
        if (bottomAnchorView == null || bottomAnchorListener == null) {
            return;
        }
        if (topAnchorView1 == bottomAnchorView) {
            return;
        }
        bottomAnchorView.removeOnLayoutChangeListener(bottomAnchorListener);
        bottomAnchorListener.updateAnchorRects(topAnchorView1);
    }

    public int getBottomBarAnchorFlag() {
        return layoutCoordinator.getTargetBottomBarAnchorTopViewFlag();
    }

    public int getTopBarAnchorFlag() {
        return layoutCoordinator.getTargetTopBarAnchorBottomViewFlag();
    }

    /**
     * The anchor view becomes the bottom blur target only when it exists and the bottom anchor
     * flag passes hasFlag32; otherwise the bottom bar is used, which may be null.
     */
    public View getBottomBlurTarget() {
        if (bottomAnchorView != null && FlagUtils.hasFlag32(getBottomBarAnchorFlag())) {
            return bottomAnchorView;
        }
        return bottomBarView;
    }

    /**
     * Same choice for the top: the anchor when it exists and its flag passes hasFlag32, else the
     * top bar.
     */
    public View getTopBlurTarget() {
        if (topAnchorView != null && FlagUtils.hasFlag32(getTopBarAnchorFlag())) {
            return topAnchorView;
        }
        return topBarView;
    }

    /**
     * With a VSmartRefreshLayout the offset comes from the refresh helper, which getRefreshHelper
     * creates and tags on the scroll view if none is cached yet.
     */
    public float getTransContentY() {
        if (nestScrollView instanceof VSmartRefreshLayout) {
            BlurScrollRefreshListener<PScrollView> refreshHelper = getRefreshHelper();
            return refreshHelper.getLastOffset();
        }
        return transContentY;
    }

    /**
     * Lays out the search view against the top bar. It proceeds when the add-more type is 1 or a
     * search view is set, but does nothing unless both a search view and a toolbar exist.
     */
    private void updateSearchView() {
        int type = layoutCoordinator.getTitleAddMoreViewType();
        if (type != 1 && layoutCoordinator.getSearchView() == null) {
            return;
        }
        VSearchView searchView = (VSearchView) layoutCoordinator.getSearchView();
        VToolbar toolbar = layoutCoordinator.getVToolbar();
        if (searchView != null && toolbar != null) {
            View anchorView = layoutCoordinator.getTargetTopBarView();
            // A VAppBarLayout target top bar is used as the anchor; any other view falls back to
            // the toolbar.
            if (!(anchorView instanceof VAppBarLayout)) {
                anchorView = toolbar;
            }
            searchView.layoutSearchViews(anchorView, layoutCoordinator, layoutCoordinator.getTargetNestScroll(), layoutCoordinator.getTargetTopBarView(),layoutCoordinator.getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId());
        }
    }

    /**
     * Returns 0 for a null or GONE view, otherwise the given height unchanged, so an INVISIBLE bar
     * still counts; for example a GONE bar with height 168 gives 0.
     */
    public static int getVisibleHeight(View view, int height) {
        return view == null || view.getVisibility() == View.GONE ? 0 : height;
    }

    /**
     * Layout listener for the top bar or top anchor; it skips changes that keep the height within
     * tolerance and otherwise reapplies top padding and refreshes the blur.
     */
    public class TopBarBlurListener implements View.OnLayoutChangeListener {
        /**
         * Bounds holds the previous layout rect and layout the latest one; only their heights are
         * compared and used.
         */
        private Rect topBarBounds = null;
        private Rect topBarLayout = null;

        private TopBarBlurListener() {
        }

        /**
         * Seeds both rects from the view's current left, top, right and bottom, or sets both to
         * empty rects when the view is null.
         */
        public void updateAnchorRects(View target) {
            if (target == null) {
                topBarBounds = new Rect();
                topBarLayout = new Rect();
                return;
            }
            topBarBounds = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
            topBarLayout = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        }

        @Override
        public void onLayoutChange(View anchorView, int left, int top, int right, int bottom, int oldLeft, int oldTop
                , int oldRight, int oldBottom) {
            // Ignores the anchor view while its flag does not pass hasFlag4.
            if (anchorView == topAnchorView && !FlagUtils.hasFlag4(getTopBarAnchorFlag())) {
                return;
            }
            // The first callback records both rects and always applies the blur, because there is
            // no earlier height to compare.
            if (topBarBounds == null || topBarLayout == null) {
                topBarBounds = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                topBarLayout = new Rect(left, top, right, bottom);
            } else {
                topBarBounds.set(oldLeft, oldTop, oldRight, oldBottom);
                topBarLayout.set(left, top, right, bottom);
                // A later change whose new height matches the old one within the coordinator's
                // tolerance stops here, so moves that keep the height leave padding untouched.
                if (VCoordinatorLayoutUtils.isFloatWithinDefaultTolerance(topBarLayout.height(), topBarBounds.height()
                        , layoutCoordinator.isCheckTargetViewLayoutChangeClose())) {
                    return;
                }
            }
            // Padding is updated before the blur is redrawn, so the delegate sees the new scroll
            // view padding.
            applyTopBlur(anchorView);
            refreshBlur();
        }

        /**
         * Computes the height covered at the top and pushes it into the scroll view's top padding
         * and the fast scroller's top inset; the anchor is skipped without hasFlag4 and everything
         * is skipped when top blur is disabled.
         */
        private void applyTopBlur(View anchorView) {
            int topFlag = getTopBarAnchorFlag();
            if (anchorView == topAnchorView && !FlagUtils.hasFlag4(topFlag)) {
                return;
            }
            if (!layoutCoordinator.getTopBarBlurEnabled()) {
                return;
            }
            // Uses the recorded layout height when one exists, else the measured height, and 0 for
            // a view that VViewUtils reports as not visible.
            int anchorLayoutHeight = topBarLayout == null ? anchorView.getMeasuredHeight() : topBarLayout.height();
            anchorLayoutHeight = !VViewUtils.isVisibility(anchorView) ? 0 : anchorLayoutHeight;
            int topBarHeight = anchorLayoutHeight;
            // With hasFlag4 the other view's height is added: for example a 120 px bar plus a 48
            // px anchor gives 168, and a top blur padding of 8 then gives 176.
            if (FlagUtils.hasFlag4(topFlag)) {
                if (anchorView == topBarView) {
                    topBarHeight += VViewUtils.getViewWidthHeight(topAnchorView)[1];
                } else if (anchorView == topAnchorView) {
                    topBarHeight += VViewUtils.getViewWidthHeight(topBarView)[1];
                }
            }
            // Once a layout has been recorded, a height of 0 still passes, so a collapsed bar
            // shrinks the padding to the blur padding alone.
            if (topBarHeight > 0 || topBarLayout != null) {
                int blurPaddingHeight = topBarHeight + getTopBlurPadding();
                if (!layoutCoordinator.isCollapseOnScroll()) {
                    //记录顶部模糊遮盖的高度
                    VViewUtils.setTag(layoutCoordinator, VCoordinatorLayoutIds.viewIdRes03, blurPaddingHeight);
                }
                // The search view is laid out again on each top padding change, before the scroll
                // view padding is merged.
                updateSearchView();
                // true marks the top edge; the scroll offset comes from the delegate's
                // getBlurMode, or 0 without a delegate.
                CommonLayoutUtils.mergeScrollViewPadding(layoutCoordinator, scrollView, blurPaddingHeight, true, getScrollOffset());
                CommonLayoutUtils.applyFastScrollerPadding(scrollView, new Rect(0, 0, 0, blurPaddingHeight), null);
            }
        }

    }

    /**
     * Layout listener for the bottom bar or bottom anchor, built like TopBarBlurListener but
     * driving the bottom padding.
     */
    public class BottomBarBlurListener implements View.OnLayoutChangeListener {
        private Rect bottomBarBounds = null;
        private Rect bottomBarLayout = null;

        private BottomBarBlurListener() {
        }

        /**
         * Unlike the top listener, the rects sit at the origin with the view's measured width and
         * height, so only the measured height carries over.
         */
        public void updateAnchorRects(View target) {
            if (target == null) {
                bottomBarBounds = new Rect();
                bottomBarLayout = new Rect();
                return;
            }
            int width = target.getMeasuredWidth();
            int height = target.getMeasuredHeight();
            bottomBarBounds = new Rect(0, 0, width, height);
            bottomBarLayout = new Rect(0, 0, width, height);
        }

        @Override
        public void onLayoutChange(View anchorView, int left, int top, int right, int bottom, int oldLeft, int oldTop
                , int oldRight, int oldBottom) {
            // The bottom anchor is ignored while the bottom anchor flag does not pass hasFlag4.
            if (anchorView == bottomAnchorView && !FlagUtils.hasFlag4(getBottomBarAnchorFlag())) {
                return;
            }
            // The first callback records the rects and applies; later ones return early when the
            // height change is within tolerance.
            if (bottomBarBounds == null || bottomBarLayout == null) {
                bottomBarBounds = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                bottomBarLayout = new Rect(left, top, right, bottom);
            } else {
                bottomBarBounds.set(oldLeft, oldTop, oldRight, oldBottom);
                bottomBarLayout.set(left, top, right, bottom);
                if (VCoordinatorLayoutUtils.isFloatWithinDefaultTolerance(bottomBarLayout.height(), bottomBarBounds.height()
                        , layoutCoordinator.isCheckTargetViewLayoutChangeClose())) {
                    return;
                }
            }
            applyBottomBlur(anchorView);
            refreshBlur();
        }

        private void applyBottomBlur(View anchorView) {
            // This uses the caller's own measured height until a layout has been recorded.
            int anchorLayoutHeight = bottomBarLayout == null ? anchorView.getMeasuredHeight() : bottomBarLayout.height();
            int bottomFlag = getBottomBarAnchorFlag();
            // An anchor that fails hasFlag4 returns before any padding work.
            if (anchorView == bottomAnchorView) {
                if (!FlagUtils.hasFlag4(bottomFlag)) {
                    return;
                }
            } else if(anchorView == bottomBarView && bottomAnchorView!=null && bottomAnchorView.getLayoutParams() instanceof  CoordinatorLayout.LayoutParams){
                VViewUtils.setMarginBottom(bottomAnchorView, anchorLayoutHeight);
            }
            if (!layoutCoordinator.getBottomBarBlurEnabled()) {
                return;
            }
            int bottomBarHeight = anchorLayoutHeight;
            // With hasFlag4 the heights are summed: a 144 px bar and a 56 px anchor give 200
            // before the bottom blur padding is added.
            if (FlagUtils.hasFlag4(bottomFlag)) {
                if (anchorView == bottomBarView) {
                    bottomBarHeight += VViewUtils.getViewWidthHeight(bottomAnchorView)[1];
                } else if (anchorView == bottomAnchorView) {
                    bottomBarHeight += VViewUtils.getViewWidthHeight(bottomBarView)[1];
                }
            }
            if (bottomBarHeight >= 0 || bottomBarLayout != null) {
                // This reads the coordinator's bottom padding directly, without the zero clamp
                // that getBottomBlurPadding applies.
                int blurPadding = bottomBarHeight + layoutCoordinator.getVscrollBlurPaddingBottom();
                // A null or GONE bottom bar turns the whole bottom padding into 0, including the
                // blur padding.
                int scrollViewPadding = getVisibleHeight(bottomBarView, blurPadding);
                if (!layoutCoordinator.isCollapseOnScroll()) {
                    //记录底部模糊遮盖的高度
                    VViewUtils.setTag(layoutCoordinator, VCoordinatorLayoutIds.viewIdRes02, scrollViewPadding);
                }
                // false marks the bottom edge; the fast scroller gets the same value as its bottom
                // inset.
                CommonLayoutUtils.mergeScrollViewPadding(layoutCoordinator, scrollView, scrollViewPadding, false, getScrollOffset());
                CommonLayoutUtils.applyFastScrollerPadding(scrollView, null, new Rect(0, 0, 0, scrollViewPadding));
            }

        }
    }

    /**
     * Listens to layout changes of the scroll view, tracks the blur mode reported for it, and
     * refreshes the blur after relayouts.
     */
    public class SearchResultBlurListener implements View.OnLayoutChangeListener {

        private Rect searchBounds = null;
        private Rect searchLayout = null;
        /**
         * Set by requestBlurRefresh and cleared only by removeSearchResultListener, so at most one
         * refresh is requested per binding.
         */
        private boolean blurScheduled = false;

        /**
         * Last value from CommonLayoutUtils.getBlurModeForView; reset to 0 when the listener is
         * removed.
         */
        private int lastState = 0;

        private SearchResultBlurListener() {
        }

        @Override
        public void onLayoutChange(View anchorView, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            // The previous mode is kept so a mode change can be told apart, and the bottom alpha
            // is updated from the new mode before any early return.
            int muse_lastState = lastState;
            lastState = CommonLayoutUtils.getBlurModeForView(anchorView);
            updateRefreshBottomAlpha();
            boolean isStateChanged = muse_lastState != lastState;
            // When the height change is within tolerance the blur is refreshed and the method
            // returns, whether or not the mode changed.
            if (searchBounds != null && searchLayout != null) {
                searchBounds.set(oldLeft, oldTop, oldRight, oldBottom);
                searchLayout.set(left, top, right, bottom);
                if (VCoordinatorLayoutUtils.isFloatWithinDefaultTolerance(searchLayout.height(), searchBounds.height()
                        , layoutCoordinator.isCheckTargetViewLayoutChangeClose())) {
                    if (isStateChanged) {
                        // 状态变化
                        refreshBlur();
                        return;
                    } else {
                        refreshBlur();
                    }
                    return;
                }
            } else {
                // First callback: the rects are recorded and the code falls through to the height
                // check.
                searchBounds = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                searchLayout = new Rect(left, top, right, bottom);
            }
            // A zero or negative height skips the refresh, so a first layout of an empty scroll
            // view does no blur work.
            if (searchLayout.height() <= 0) {
                return;
            }
            refreshBlur();
        }

        /**
         * Refreshes the blur once; later calls do nothing until removeSearchResultListener clears
         * the flag.
         */
        private void requestBlurRefresh() {
            if (blurScheduled) return;   // already queued
            blurScheduled = true;
            refreshBlur();
        }

        /**
         * Acts only when the bound scroll view is the coordinator's search-result scroll view, and
         * not while searching by end without a search list mask.
         */
        private void updateRefreshBottomAlpha() {
            if (scrollView != layoutCoordinator.getTitleAddMoreSearchViewResultScrollView()) {
                return;
            }
            if (layoutCoordinator.isVSearchViewInSearchByEnd() && !layoutCoordinator.hasSearchListMask()) {
                return;
            }
            // A positive mode leaves the refresh bottom view's blur alpha on; otherwise it is
            // switched on, the callback receives progress 1, and it is switched off again.
            if (lastState > 0) {
                layoutCoordinator.setRefreshBottomViewBlurAlpha(true);
            } else {
                layoutCoordinator.setRefreshBottomViewBlurAlpha(true);
                blurCallback.onProgress(1f);
                layoutCoordinator.setRefreshBottomViewBlurAlpha(false);
            }
        }

    }

    /**
     * Picks the blur delegate for a scroll view and returns whether it changed, which bind() uses
     * as its dirty flag. A null scroll view keeps the current delegate and returns false.
     */
    private boolean bindScrollHelper(PScrollView scrollView) {
        if (scrollView == null) return false;
        /*api定制的模糊控制器*/
        Object foregroundDrawable = VViewUtils.getTag(scrollView, CommonLayoutIds.vblankViewId);
        // A delegate already tagged on the view, by custom code or an earlier bind, is reused; the
        // result is true only when it differs from the current delegate.
        if (foregroundDrawable instanceof ViewBlurDelegate) {
            boolean apiRes = !foregroundDrawable.equals(this.scrollHelper);
            this.scrollHelper = (ViewBlurDelegate<PScrollView>) foregroundDrawable;
            return apiRes;
        }
        // The first matching type wins, so a view that is both a BlurViewFactory and a
        // RecyclerView gets its own delegate from createBlurView.
        if (scrollView instanceof BlurViewFactory) {
            this.scrollHelper = ((BlurViewFactory) scrollView).createBlurView();
        } else if (scrollView instanceof RecyclerView) {
            this.scrollHelper = (ViewBlurDelegate<PScrollView>) new RecyclerViewScrollBlur();
        } else if (scrollView instanceof ListView) {
            this.scrollHelper = (ViewBlurDelegate<PScrollView>) new LegacyDialog();
        } else if (scrollView instanceof ScrollView) {
            this.scrollHelper = (ViewBlurDelegate<PScrollView>) new ScrollViewScrollBlur();
        } else if (scrollView instanceof NestedScrollView) {
            this.scrollHelper = (ViewBlurDelegate<PScrollView>) new BasePresenter2();
        } else {
            // Any other scroll view type is rejected with an exception, which propagates out of
            // bind().
            throw new IllegalArgumentException("not support ScrollView = " + scrollView);
        }
        // Tagging the new delegate on the view lets a later bind on the same view reuse it, taking
        // the branch above.
        VViewUtils.setTag(scrollView, CommonLayoutIds.vblankViewId, this.scrollHelper);
        ViewBlurDelegate<PScrollView> scrollHelper = this.scrollHelper;
        if (scrollHelper != null) {
            scrollHelper.setBlurEnabled(true);
        }
        return true;
    }

    /**
     * Returns the refresh helper cached in a tag on the scroll view, or creates and tags one.
     */
    private BlurScrollRefreshListener<PScrollView> getRefreshHelper() {
        Object foregroundDrawable = VViewUtils.getTag(scrollView, CommonLayoutIds.topDividerId, null);
        if (foregroundDrawable instanceof BlurScrollRefreshListener) {
            return (BlurScrollRefreshListener<PScrollView>) foregroundDrawable;
        }
        // A new helper captures the current delegate, callback, blur targets and views; a cached
        // one keeps whatever it was created with.
        BlurScrollRefreshListener<PScrollView> refreshHelper = new BlurScrollRefreshListener<>(this, scrollHelper, blurCallback, getTopBlurTarget(), getBottomBlurTarget(), scrollView, nestScrollView);
        VViewUtils.setTag(scrollView, CommonLayoutIds.topDividerId, refreshHelper);
        return refreshHelper;
    }

    /**
     * Offset callback from the outer container: stores it, forwards non-negative values to the app
     * bar overscroll, and asks the delegate for a scroll blur. It expects bind() to have set a
     * delegate.
     */
    @Override
    public void onProgress(float offset) {
        this.transContentY = offset;
        if (CollapseUtils.debugEnabled) {
            // For a zero offset the debug log also prints the calling frame, read from a fresh
            // exception's stack trace.
            if (offset == 0f) {
                VLogUtils.d("VCommonBlurMergeScroll", "OnTransContent-1:transContentY = " + offset + " ; " + new Exception().getStackTrace()[1]);
            } else {
                VLogUtils.d("VCommonBlurMergeScroll", "OnTransContent-0:transContentY = " + offset);
            }
        }
        //下拉偏移距离
        if (offset >= 0) {
            // The float offset is cut to an int, so 12.7 becomes 12.
            if (appBarOverscroll != null) {
                appBarOverscroll.setOffset((int) offset);
            }
        }
        scrollHelper.onScrollBlur(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), offset, blurCallback);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onCancel() {

    }


    /**
     * Scroll callback from the outer container or the scroll view; only logs and then redraws the
     * blur with the current paddings and targets.
     */
    @Override
    public void onScrolled2(View view, int x, int y, int oldX, int oldY) {
        if (CollapseUtils.debugEnabled) {
            VLogUtils.d("VCommonBlurMergeScroll", "OnScrollChange: sb = "
                    + new StringBuffer().append("scrollX  = " + x + ";")
                    .append("scrollY  = " + y + ";")
                    .append("oldScrollX  = " + oldX + ";")
                    .append("oldScrollY  = " + oldY + ";"));
        }
        scrollHelper.onBlurChanged(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), blurCallback);
    }


    /**
     * Negative coordinator paddings are clamped to 0, so -4 becomes 0; the top getter below does
     * the same.
     */
    public int getBottomBlurPadding() {
        return Math.max(layoutCoordinator.getVscrollBlurPaddingBottom(), 0);
    }

    public int getTopBlurPadding() {
        return Math.max(layoutCoordinator.getVscrollBlurPaddingTop(), 0);
    }


    private static final String TAG = "VCommonBlurMergeScroll";

    @Override
    public void onOffsetChangeStart(VAppBarLayout vAppBarLayout, boolean isUser) {

    }

    /**
     * App bar offset changes only redraw the blur, and only once a delegate and a scroll view are
     * bound.
     */
    @Override
    public void onOffsetChanged(VAppBarLayout appBarLayout, int verticalOffset) {
        if (CollapseUtils.debugEnabled) {
            VLogUtils.d(TAG, "appBarLayout: verticalOffset = " + verticalOffset);
        }
        if (scrollHelper != null && scrollView != null) {
            scrollHelper.onBlurChanged(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), blurCallback);
        }
    }

    @Override
    public void onOffsetChangeEnd(VAppBarLayout vAppBarLayout) {

    }

    @Override
    public void onOffsetChangeDirect(VAppBarLayout abl, int offset) {

    }



    /**
     * Redraws the blur with the current paddings and targets; does nothing before a delegate is
     * bound.
     */
    public void refreshBlur() {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.onBlurChanged(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), blurCallback);
    }

    /**
     * Supplies the delegate's getBlurMode as the scroll offset argument for padding merges, and 0
     * before a delegate is bound.
     */
    private int getScrollOffset() {
        if (scrollHelper == null) {
            return 0;
        }
        return scrollHelper.getBlurMode();
    }

    /**
     * Undoes setScrollListener for the views still stored in the fields; bind() calls it before
     * replacing them, and it checks types in the same order as setScrollListener.
     */
    private void resetScrollListener() {
        if (nestScrollView == null) {
            VLogUtils.w(TAG, "target_resetScrollListener: mTargetNestScroll is null");
            return;
        }
        if (nestScrollView instanceof BlurTarget) {
            ((BlurTarget) nestScrollView).applyTarget(null);
        } else if (nestScrollView instanceof NestedScrollRefreshLoadMoreLayout) {
            ((NestedScrollRefreshLoadMoreLayout) nestScrollView).setContentScrollListener(null);
        } else if (nestScrollView instanceof NestedScrollLayout) {
            ((NestedScrollLayout) nestScrollView).setNestedListener(null);
        } else if (nestScrollView instanceof VSmartRefreshLayout) {
            // The refresh helper stays set on the layout but disabled and without an offset
            // callback, and the scroll view's change listener is cleared.
            BlurScrollRefreshListener<PScrollView> refreshHelper = getRefreshHelper();
            refreshHelper.setEnabled(false);
            refreshHelper.setOffsetCallback(null);
            ((VSmartRefreshLayout) nestScrollView).setBlurRefreshListener(refreshHelper);
            if (scrollView != null) {
                scrollView.setOnScrollChangeListener(null);
            }
        } else {
            // Without a known container the scroll view's own listener is removed; a
            // NestedScrollView here only logs a warning, as in setScrollListener.
            if (scrollView instanceof ListView) {
                ((ListView) scrollView).setOnScrollListener(null);
            } else if (scrollView instanceof RecyclerView) {
                ((RecyclerView) scrollView).removeOnScrollListener(this);
            } else if (scrollView instanceof ScrollView) {
                scrollView.setOnScrollChangeListener(null);
            } else {
                VLogUtils.w(TAG, "target_resetScrollListener: ");
            }
        }
    }

    /**
     * Wires scroll events for the bound views. It must run after appBarOverscroll is loaded, since
     * the VSmartRefreshLayout branch hands it to the refresh helper.
     */
    private void setScrollListener() {

        // With search view blur enabled, app bar offset changes also drive the blur through
        // onOffsetChanged.
        if (layoutCoordinator.getSearchViewBlurEnabled()) {
            if (layoutCoordinator.getAppBarLayout() != null) {
                layoutCoordinator.getAppBarLayout().addOnOffsetChangedListener(this);
            }
        }
        // The first matching container type wins; only when none matches is the scroll view's own
        // type used.
        if (nestScrollView instanceof BlurTarget) {
            ((BlurTarget) nestScrollView).applyTarget(this);
        } else if (nestScrollView instanceof NestedScrollRefreshLoadMoreLayout) {
            ((NestedScrollRefreshLoadMoreLayout) nestScrollView).setContentScrollListener(this);
        } else if (nestScrollView instanceof NestedScrollLayout) {
            ((NestedScrollLayout) nestScrollView).setNestedListener(this);
        } else if (nestScrollView instanceof VSmartRefreshLayout) {
            // The refresh helper gets the overscroll as its offset callback and is enabled before
            // being set on the layout.
            BlurScrollRefreshListener<PScrollView> refreshHelper = getRefreshHelper();
            refreshHelper.setOffsetCallback(appBarOverscroll);
            refreshHelper.setEnabled(true);
            ((VSmartRefreshLayout) nestScrollView).setBlurRefreshListener(refreshHelper);
            if (scrollView != null) {
                // Scroll changes of the inner view go through onScrolled2, the same path as the
                // other containers' scroll callbacks.
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onScrolled2(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                });
            }

        } else {
            // ListView and RecyclerView report through this object's own scroll callbacks; a
            // ScrollView gets a lambda-style listener that redraws the blur directly.
            if (scrollView instanceof ListView) {
                ((ListView) scrollView).setOnScrollListener(this);
            } else if (scrollView instanceof RecyclerView) {
                ((RecyclerView) scrollView).addOnScrollListener(this);
            } else if (scrollView instanceof ScrollView) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        scrollHelper.onBlurChanged(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), blurCallback);
                    }
                });
            } else {
                // A NestedScrollView or any other type outside a known container gets no scroll
                // listener, only this warning.
                VLogUtils.w(TAG, "setScrollListener: not support " + scrollView);
            }
        }
    }

    /**
     * Runs only when a refresh is requested and both a delegate and a scroll view are bound; it
     * attaches the search-result listener to the scroll view and refreshes once.
     */
    private void updateSearchResultBlur2(boolean requestRefresh) {
        if (requestRefresh && scrollHelper != null && scrollView != null) {
            if (searchResultListener == null) {
                searchResultListener = new SearchResultBlurListener();
            }
            // 1. 监听布局变化
            scrollView.addOnLayoutChangeListener(searchResultListener);

            // 2. 初始布局高度大于0时立即刷新
            if (scrollView.getHeight() > 0) {
                // A measured scroll view updates the bottom alpha and requests the single refresh;
                // an unmeasured one just redraws and waits for its layout callback.
                searchResultListener.updateRefreshBottomAlpha();
                searchResultListener.requestBlurRefresh();
            } else {
                refreshBlur();
            }
        }
    }

    /**
     * Binds views and callback and rewires every listener; a null callback leaves everything as it
     * was. With checkChanges true, a rebind happens only when the top bar, bottom bar, outer
     * container or scroll view changed, so a change of anchor views alone is ignored.
     */
    public void bind(
            VCommonLayoutCoordinator layoutCoordinator
            , BlurRatioListener callback
            , /*TopBar*/View topBarView, View bottomBarView
            , /*AnchorView*/View topAnchorView, View bottomAnchorView
            , PNestScrollView nestScrollView, PScrollView scrollView, boolean checkChanges) {
        if (callback == null) {
            return;
        }
        //1. 检查视图是否改变 是的话刷新
        if (!checkChanges || topBarView != this.topBarView || bottomBarView != this.bottomBarView
                || nestScrollView != this.nestScrollView || scrollView != this.scrollView) {
            this.layoutCoordinator = layoutCoordinator;
            // The delegate is picked from the new scroll view before the fields change; a new
            // delegate makes the listeners below reapply their padding.
            boolean dirty = bindScrollHelper(scrollView);
            // The search-result refresh runs when the delegate changed or when the caller asked
            // for an unconditional bind.
            boolean refreshSearchResult = dirty || !checkChanges;
            appBarOverscroll = null;
            // Teardown runs while the fields still hold the old views; assigning the new views
            // first would detach listeners from the wrong views.
            removeTopAnchorListener(topAnchorView);
            removeBottomAnchorListener(bottomAnchorView);
            resetScrollListener();
            removeSearchResultListener();
            this.topBarView = topBarView;
            this.bottomBarView = bottomBarView;
            this.topAnchorView = topAnchorView;
            this.bottomAnchorView = bottomAnchorView;
            this.blurCallback = callback;
            this.nestScrollView = nestScrollView;
            this.scrollView = scrollView;
            // dirty acts as force: existing bar and anchor listeners reapply their padding at once
            // for the new delegate.
            updateTopBarBlur(dirty);
            updateTopAnchorBlur(dirty);
            updateBottomBarBlur(dirty);
            updateBottomAnchorBlur(dirty);
            // Reloaded before setScrollListener because the refresh helper branch uses it.
            appBarOverscroll = layoutCoordinator.getAppBarOverscroll();
            setScrollListener();
            updateSearchResultBlur2(refreshSearchResult);
        }
    }

    /**
     * Recomputes both paddings from the heights the bar listeners last recorded, without waiting
     * for a layout change; a side is skipped until its bar listener has recorded a layout.
     */
    public void updateBlurPadding(VCommonLayoutCoordinator layoutCoordinator, View targetView, View scrollView) {
        if (topBarListener != null && topBarListener.topBarLayout != null) {
            int topBarHeight = topBarListener.topBarLayout.height();
            if (topAnchorView != null && topAnchorListener != null && topAnchorListener.topBarLayout != null) {
                if (FlagUtils.hasFlag4(layoutCoordinator.getTargetTopBarAnchorBottomViewFlag())) {
                    topBarHeight += topAnchorListener.topBarLayout.height();
                }
            }
            // For example a 120 px bar, a 48 px anchor with hasFlag4 and a top blur padding of 8
            // give 176, or 0 when the top bar is null or GONE.
            int blurPadding = topBarHeight + layoutCoordinator.getVscrollBlurPaddingTop();
            int scrollViewPadding = getVisibleHeight(topBarView, blurPadding);
            CommonLayoutUtils.applyFastScrollerPadding(this.scrollView, new Rect(0, 0, 0, scrollViewPadding), null);
            // The padding is merged only when the given view's current top padding differs from
            // the target beyond tolerance; the fast scroller inset is set either way on the bound
            // scroll view.
            if (!VCoordinatorLayoutUtils.isFloatWithinDefaultTolerance(
                    VViewUtils.getPaddingTopBottom(scrollView)[0], scrollViewPadding
                    , this.layoutCoordinator.isCheckTargetViewLayoutChangeClose())) {
                CommonLayoutUtils.mergeScrollViewPadding(layoutCoordinator, scrollView, scrollViewPadding, true, CommonLayoutUtils.getScrollOffset(scrollView));
            }
        }
        // Same recomputation for the bottom, compared against the given view's current bottom
        // padding.
        if (bottomBarListener != null && bottomBarListener.bottomBarLayout != null) {
            int bottomBarHeight = bottomBarListener.bottomBarLayout.height();
            if (bottomAnchorView != null && bottomAnchorListener != null && bottomAnchorListener.bottomBarLayout != null) {
                if (FlagUtils.hasFlag4(layoutCoordinator.getTargetBottomBarAnchorTopViewFlag())) {
                    bottomBarHeight += bottomAnchorListener.bottomBarLayout.height();
                }
            }
            int blurPadding = bottomBarHeight + layoutCoordinator.getVscrollBlurPaddingBottom();
            int scrollViewPadding = getVisibleHeight(bottomBarView, blurPadding);
            CommonLayoutUtils.applyFastScrollerPadding(this.scrollView, null, new Rect(0, 0, 0, scrollViewPadding));
            if (!VCoordinatorLayoutUtils.isFloatWithinDefaultTolerance(
                    VViewUtils.getPaddingTopBottom(scrollView)[1], scrollViewPadding
                    , this.layoutCoordinator.isCheckTargetViewLayoutChangeClose())) {
                CommonLayoutUtils.mergeScrollViewPadding(layoutCoordinator, scrollView, scrollViewPadding, false, CommonLayoutUtils.getScrollOffset(scrollView));
            }
        }
    }

    /**
     * ListView scroll callback; redraws the blur like every other scroll path and expects a bound
     * delegate.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollHelper.onBlurChanged(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), blurCallback);
    }

    /**
     * Tree-wide scroll callback with the same redraw as the other paths.
     */
    @Override
    public void onScrollChanged() {
        scrollHelper.onBlurChanged(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), blurCallback);
    }

    /**
     * Scroll state changes are ignored; only position changes redraw the blur.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * RecyclerView scroll callback, registered in setScrollListener and removed in
     * resetScrollListener.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollHelper.onBlurChanged(scrollView, getTopBlurPadding(), getBottomBlurPadding(), getTopBlurTarget(), getBottomBlurTarget(), blurCallback);
    }

    /**
     * RecyclerView state changes are ignored for the same reason.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
