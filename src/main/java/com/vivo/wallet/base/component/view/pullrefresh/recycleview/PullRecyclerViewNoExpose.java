/*
 * Wraps an inner adapter in a PullRecyclerViewAdapter that adds a pull-to-refresh header row and a
 * load-more footer, swaps in an empty view when the inner adapter has no items, and feeds finger
 * drags and scrolls to the header. Touch input goes through onTouchEvent, which halves each finger
 * move and sums it into totalOffset. A type 0 header gets onPull directly; a type 1 header gets it
 * through overScrollBy at the list edges and from onScrolled. Pulling is gated by
 * isRefreshHeaderAttached, the refreshing flag and the state of an enclosing AppBarLayout. Call
 * order matters: setRefreshHeader must come before setAdapter, and setLoadMoreEnabled needs the
 * adapter already set. DataObserver watches the inner adapter and re-sends its changes to the
 * wrapper with positions shifted past the header rows.
 */
package com.vivo.wallet.base.component.view.pullrefresh.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.pullrefresh.view.WalletRefreshFooter;
import com.vivo.wallet.base.component.view.pullrefresh.view.WalletRefreshHeader;
import com.vivo.wallet.base.utils.LogUtils2;

import app.refresh2.FooterLoader;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;
import app.refresh2.RefreshHeader;

/**
 * 封装的RecyclerView，支持下拉刷新Header、加载更多Footer和空View
 */
public class PullRecyclerViewNoExpose extends RecyclerView {
    /**
     * Each guarded method passes this field to PatchProxy.proxy; when the result reports
     * isSupported, the method returns result.result (or just returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * init runs after the field initializers, so both flags are still true there and, unless init
     * is redirected, the default header and footer are always created.
     */
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;

    /**
     * Registered on the inner adapter, not on the wrapper, so inner change events can be re-sent
     * to the wrapper at shifted positions.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new DataObserver();
    private View emptyView;
    private PullRecyclerViewAdapter wrapAdapter;
    private RefreshHeader refreshHeader;
    /**
     * -1 means no gesture is being tracked; ACTION_UP and ACTION_CANCEL put it back to -1, and
     * onTouchEvent reseeds it from the next event.
     */
    private float lastPointerY = -1;
    private int activePointerId;
    private FooterLoader loadMoreFooter;
    private boolean loadingMore = false;
    /**
     * When true and the content is not short, attaching or detaching any child shows the footer
     * and calls finishLoad on it.
     */
    private boolean hasNoMore = false;
    /**
     * The footer's view, taken from loadMoreFooter in setLoadMoreFooter and hidden there;
     * onChildAttachedToWindow and onChildDetachedFromWindow dereference it, so a footer must be
     * set before children attach.
     */
    private View footView;
    /**
     * Minimum horizontal travel, in pixels, before onInterceptTouchEvent treats a drag as
     * horizontal.
     */
    private int touchSlop;

    private int verticalOffset = 0;
    /**
     * atTop starts true; while it is true, accumulateScroll adds only positive dy, and a zero-dy
     * onScrolled resets scrollY.
     */
    private boolean atTop = true;
    /**
     * Running scroll sums from onScrolled, clamped so they never go below 0; scrollY is passed to
     * a type 1 header's onPull.
     */
    private int scrollY = 0;
    private int scrollX = 0;
    private int lastVisiblePosition;
    /**
     * Starts EXPANDED, so without an enclosing AppBarLayout pulls are never blocked by this check;
     * the listener added in onAttachedToWindow keeps it current.
     */
    private AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.EXPANDED;

    // 累计与当前方向一致的纵向滚动距离
    private void accumulateScroll(int firstVisibleY, int dy) {
        Class[] parameterTypes = {Integer.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(firstVisibleY), new Integer(dy)}, this, changeQuickRedirect, false, 3944, parameterTypes, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Example: atTop true, dy 12 adds 12 to verticalOffset, while dy -5 leaves it unchanged;
        // with atTop false only negative dy is added.
        if (atTop && dy > 0 || (!atTop && dy < 0)) {
            verticalOffset += dy;
        }
    }

    /**
     * Per-span scratch buffer for StaggeredGridLayoutManager, sized to the span count on first use
     * and reused for both position queries in onScrolled.
     */
    private int[] visiblePositions;

    protected LayoutManagerType layoutManagerType;

    /**
     * Expects at least one element, since it reads index 0 first; an empty array throws
     * ArrayIndexOutOfBoundsException. Example: {4, 7, 5} gives 7.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    public PullRecyclerViewNoExpose(Context context) {
        this(context, null);
    }

    public PullRecyclerViewNoExpose(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors pass null attrs and defStyle 0 down to here, so every
     * constructor reaches init.
     */
    public PullRecyclerViewNoExpose(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3923, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Edge glow is turned off; the type 1 header's stretch comes from the explicit
        // overScrollBy call in onTouchEvent instead.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The application context is used for the slop value and for the default header and
        // footer.
        touchSlop = ViewConfiguration.get(getContext().getApplicationContext()).getScaledTouchSlop();
        if (pullRefreshEnabled) {
            setRefreshHeader(new WalletRefreshHeader(getContext().getApplicationContext()));
        }
        if (loadMoreEnabled) {
            setLoadMoreFooter(new WalletRefreshFooter(getContext().getApplicationContext()));
        }
    }

    /**
     * Content is short when the visible count exceeds the inner item count. Headers and footer are
     * excluded by asking the inner adapter. Example: 7 visible against 5 items is short. A missing
     * layout manager or adapter counts as short.
     */
    private boolean isContentShort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3938, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getLayoutManager() == null || wrapAdapter == null) {
            LogUtils2.debug("PullRecyclerView", "layoutManager is null");
            return true;
        }
        int visibleItemCount = getVisibleItemCount();
        int totalItemCount = wrapAdapter.getInnerAdapter().getItemCount();
        LogUtils2.debug("PullRecyclerView", "visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);
        return visibleItemCount > totalItemCount;
    }

    /**
     * Callers must make sure a layout manager is set, as isContentShort does. For a
     * LinearLayoutManager it returns last minus first completely visible wrapper position, so
     * first 2 and last 6 give 4. When nothing is completely visible both are -1 and the result is
     * 0. Other managers return the number of attached children.
     */
    private int getVisibleItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3939, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstComplete = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastComplete = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            return lastComplete - firstComplete;
        }

        return layoutManager.getChildCount();
    }

    /**
     * Needs a non-null refreshHeader whenever pull refresh is enabled. When disabled, the &&
     * short-circuits and the header is not touched. True only while the header view has a parent,
     * meaning its row is currently laid out in the list.
     */
    public boolean isRefreshHeaderAttached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3929, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return pullRefreshEnabled && refreshHeader.getHeaderView().getParent() != null;
    }

    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3946, new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (android.view.ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    public boolean getPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    @Override
    public void onAttachedToWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3945, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Re-registers the observer that onDetachedFromWindow removed. The immediate onChanged
        // resyncs the empty view and the wrapper with changes made while detached.
        super.onAttachedToWindow();
        if (wrapAdapter != null && !observerRegistered) {
            wrapAdapter.getInnerAdapter().registerAdapterDataObserver(dataObserver);
            observerRegistered = true;
            dataObserver.onChanged();
        }
        ViewParent parent = getParent();
        // Walks up to the nearest CoordinatorLayout ancestor; if none is found, parent ends up
        // null and no app bar tracking is set up.
        while (parent != null && !(parent instanceof CoordinatorLayout)) {
            parent = parent.getParent();
        }
        if (parent != null && parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            AppBarLayout appBarLayout = null;
            //找到AppBarLayout容器
            for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
                View child = coordinatorLayout.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) child;
                    break;
                }
            }
            //添加状态改变的监听
            if (appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        appBarState = state;
                    }
                });
            }
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3940, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Any child attaching re-checks the footer: it is hidden when content is short, or shown
        // as finished when there is no more data; otherwise its visibility is left as it is.
        super.onChildAttachedToWindow(child);
        LogUtils2.debug("PullRecyclerView", "onChildAttachedToWindow");
        if (isContentShort()) {
            footView.setVisibility(GONE);
        } else if (hasNoMore) {
            LogUtils2.debug("PullRecyclerView", "onChildAttachedToWindow onNomore");
            footView.setVisibility(VISIBLE);
            loadMoreFooter.finishLoad();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3941, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Same footer check as on attach, because removing a row can change whether the content
        // counts as short.
        super.onChildDetachedFromWindow(child);
        LogUtils2.debug("PullRecyclerView", "onChildDetachedFromWindow");
        if (isContentShort()) {
            footView.setVisibility(GONE);
        } else if (hasNoMore) {
            footView.setVisibility(VISIBLE);
            loadMoreFooter.finishLoad();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3925, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Clearing the flag lets onAttachedToWindow register the observer again after the view
        // comes back.
        if (wrapAdapter != null && dataObserver != null && observerRegistered) {
            wrapAdapter.getInnerAdapter().unregisterAdapterDataObserver(dataObserver);
            observerRegistered = false;
        }
    }

    /**
     * Once a move in the current gesture is judged horizontal, every later move returns false
     * without asking super, so the list does not intercept and a horizontally scrolling child
     * keeps the gesture.
     */
    private boolean isHorizontalDrag;
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3926, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // getAction keeps the pointer index bits, so secondary pointer events match no case and go
        // straight to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                isHorizontalDrag = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                if (isHorizontalDrag) {
                    return false;
                }

                float moveY = event.getY();
                float diffX = Math.abs(event.getX() - downX);
                float diffY = Math.abs(moveY - downY);
                // Example with touchSlop 8: diffX 20 and diffY 6 marks the drag horizontal; diffX
                // 20 and diffY 25 does not.
                if (diffX > touchSlop && diffX > diffY) {
                    isHorizontalDrag = true;
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        Class[] parameterTypes = {Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3943, parameterTypes, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        Class[] parameterTypes = {Integer.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3942, parameterTypes, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Only the three manager types are accepted; any other layout manager makes the first
        // scroll callback throw.
        super.onScrolled(dx, dy);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int firstVisibleYItem = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerType = LayoutManagerType.LinearLayout;
        } else if (layoutManager instanceof GridLayoutManager) {
            layoutManagerType = LayoutManagerType.GridLayout;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            layoutManagerType = LayoutManagerType.StaggeredGridLayout;
        } else {
            throw new RuntimeException(
                "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
        switch (layoutManagerType) {
            case LinearLayout:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisibleYItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                break;
            case GridLayout:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                firstVisibleYItem = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                // Example with 2 spans: last visible {9, 10} gives lastVisiblePosition 10, and the
                // larger of the per-span first completely visible positions becomes
                // firstVisibleYItem.
                int firstCompletelyVisibleItemPositions = 0;
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (visiblePositions == null) {
                    visiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(visiblePositions);
                lastVisiblePosition = findMax(visiblePositions);
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(visiblePositions);
                firstCompletelyVisibleItemPositions = findMax(visiblePositions);
                firstVisibleYItem = firstCompletelyVisibleItemPositions;
                break;
        }
        accumulateScroll(firstVisibleYItem, dy);
        scrollX += dx;
        scrollY += dy;
        // Example: scrollY 5 and dy -12 give -7, which is clamped to 0.
        scrollX = scrollX < 0 ? 0 : scrollX;
        scrollY = scrollY < 0 ? 0 : scrollY;
        if (atTop && dy == 0) {
            scrollY = 0;
        }
        // For a type 1 header, upward content scrolls (dy > 0) are reported with the running
        // scrollY, but not while refreshing or while the app bar is not fully expanded.
        if (isRefreshHeaderAttached() && dy > 0 && refreshHeader.getType() == 1) {
            //下列条件有一个不满足之前都不需要request
            if (refreshing || appBarState != AppBarStateChangeListener.State.EXPANDED) {
                return;
            }
            refreshHeader.onPull(dy, scrollY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3927, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // When no gesture is tracked, the current event seeds the pointer state. A MOVE that
        // arrives without a prior DOWN then gets a zero first delta instead of a jump measured
        // from -1.
        if (lastPointerY == -1) {
            lastPointerY = ev.getY();
            activePointerId = ev.getPointerId(0);
            totalOffset = 0;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPointerY = ev.getY();
                activePointerId = ev.getPointerId(0);
                totalOffset = 0;
                break;

            // A new finger takes over tracking; its Y is truncated to whole pixels like the move
            // positions.
            case MotionEvent.ACTION_POINTER_DOWN:
                final int pointerIndex = ev.getActionIndex();
                activePointerId = ev.getPointerId(pointerIndex);
                lastPointerY = (int) ev.getY(pointerIndex);
                break;

            case MotionEvent.ACTION_MOVE:
                // If the tracked pointer is gone, findPointerIndex returns -1 and tracking falls
                // back to the first pointer in the event.
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    activePointerIndex = 0;
                    activePointerId = ev.getPointerId(0);
                }

                // The header receives half the finger travel: a move from 100 to 140 gives deltaY
                // 20; the int cast drops fractions, so 123.7 is read as 123.
                final float currentY = (int) ev.getY(activePointerIndex);
                final float deltaY = (currentY - lastPointerY) / 2.0f;
                lastPointerY = currentY;
                //下列条件有一个不满足之前都不需要request
                totalOffset += deltaY;
                if (!isRefreshHeaderAttached() || !pullRefreshEnabled || refreshing ||
                    appBarState != AppBarStateChangeListener.State.EXPANDED) {
                    break;
                }
                // A type 0 header gets every move. A type 1 header gets only a downward drag when
                // the list cannot scroll up, or an upward drag when it cannot scroll down. Those
                // go through overScrollBy with the sign flipped: deltaY 10 at the top becomes
                // onPull(-10, totalOffset).
                if (refreshHeader.getType() == 0) {
                    refreshHeader.onPull(deltaY, totalOffset);
                } else if (refreshHeader.getType() == 1
                    && (deltaY > 0 && !canScrollVertically(-1) || deltaY < 0 && !canScrollVertically(1))) {
                    overScrollBy(0, (int) -deltaY, 0, 0, 0, 0, 0, (int) totalOffset, true);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes the next event reseed pointer tracking and totalOffset.
                lastPointerY = -1; // reset
                activePointerId = -1;
                if (!isRefreshHeaderAttached() || !pullRefreshEnabled || refreshing) {
                    break;
                }
                if (refreshHeader != null) {
                    refreshHeader.onRelease();
                }
                break;
        }
        // The event is always passed to super, so normal scrolling and flinging keep working
        // alongside the header.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
        int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        Class[] parameterTypes = {Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3928, parameterTypes, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Every touch-driven call with a non-zero deltaY reports it to the header with the
        // gesture's totalOffset before the normal overscroll handling; refreshHeader must be
        // non-null here.
        if (deltaY != 0 && isTouchEvent) {
            refreshHeader.onPull(deltaY, totalOffset);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
            maxOverScrollY, isTouchEvent);
    }

    /**
     * 给PullRecyclerView添加空View
     *
     * @param view 空View
     */
    public void setEmptyView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3930, new Class[]{View.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Calling onChanged right away matches the empty view and list visibility to the current
        // item count and also refreshes the wrapper.
        emptyView = view;
        dataObserver.onChanged();
    }

    /**
     * True while dataObserver is registered on the inner adapter; setRefreshHeader refuses to run
     * while it is set.
     */
    private boolean observerRegistered;

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3924, new Class[]{RecyclerView.Adapter.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        if (wrapAdapter != null && dataObserver != null && observerRegistered) {
            wrapAdapter.getInnerAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        // Accepts only a PullRecyclerViewAdapter or null; any other adapter type throws
        // ClassCastException.
        this.wrapAdapter = (PullRecyclerViewAdapter) adapter;
        super.setAdapter(wrapAdapter);
        // Passing null clears the flag, which allows setRefreshHeader to be called again.
        if (wrapAdapter == null) {
            observerRegistered = false;
            return;
        }
        wrapAdapter.getInnerAdapter().registerAdapterDataObserver(dataObserver);
        if (dataObserver != null) {
            dataObserver.onChanged();
        }
        observerRegistered = true;
        wrapAdapter.setRefreshHeader(refreshHeader);
        // The footer is added only when the wrapper has none yet, so setting the same wrapper
        // twice does not add a second footer row.
        if (loadMoreEnabled && wrapAdapter.getFooterCount() == 0) {
            wrapAdapter.addFooterView(footView);
        }

    }

    public void setLScrollListener(ScrollListener listener) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    /**
     * 设置下拉刷新的Header，需在setAdapter之前调用
     *
     * @param refreshHeader 下拉刷新的Header
     */
    public void setRefreshHeader(RefreshHeader refreshHeader) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{refreshHeader}, this, changeQuickRedirect, false, 3933, new Class[]{RefreshHeader.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Throws once an adapter is registered, because setAdapter hands the header to the wrapper
        // only at that point.
        if (observerRegistered) {
            throw new RuntimeException("setRefreshHeader must been invoked before setting the adapter.");
        }
        this.refreshHeader = refreshHeader;
    }

    /**
     * 设置是否启用下拉刷新，默认启用
     *
     * @param pullRefreshEnabled true表示启用，false表示禁用
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        // Only flips the flag: the header row stays in the adapter, while touch handling and
        // isRefreshHeaderAttached stop using it.
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * 设置是否启用加载更多，默认启用
     *
     * @param enabled true表示启用，false表示禁用
     */
    public void setLoadMoreEnabled(boolean enabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3935, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Throws if called before setAdapter. Disabling removes the footer from the wrapper.
        // Enabling only sets the flag; the footer is added again only by setAdapter when the
        // wrapper has none.
        if (wrapAdapter == null) {
            throw new NullPointerException("PullRecyclerViewAdapter cannot be null, please make sure the variable mWrapAdapter have been initialized.");
        }
        loadMoreEnabled = enabled;
        if (!enabled) {
            if (wrapAdapter != null) {
                wrapAdapter.removeFooterView();
            } else {
                loadMoreFooter.startLoad();
            }
        }

    }

    public void setLoadMoreEnabledWithoutRemove(boolean enabled) {
        // Leaves the adapter unchanged; the flag only decides whether a later setAdapter adds the
        // footer.
        this.loadMoreEnabled = enabled;
    }

    public interface ScrollListener {
    }

    public void setLoadMoreFooter(FooterLoader loadMoreFooter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loadMoreFooter}, this, changeQuickRedirect, false, 3934, new Class[]{FooterLoader.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        this.loadMoreFooter = loadMoreFooter;
        footView = loadMoreFooter.getFootView();
        // Hidden until a child attach or detach decides the footer should show.
        footView.setVisibility(View.GONE);
        // RecyclerView children need RecyclerView.LayoutParams, so existing params are converted,
        // keeping their width and height. Without params, the footer defaults to full width and
        // wrap-content height.
        ViewGroup.LayoutParams layoutParams = footView.getLayoutParams();
        if (layoutParams != null) {
            LayoutParams lp2 = new PullRecyclerViewNoExpose.LayoutParams(layoutParams);
            footView.setLayoutParams(lp2);
        } else {
            LayoutParams lp = new PullRecyclerViewNoExpose.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            footView.setLayoutParams(lp);
        }

    }

    /**
     * While true, pulls from touch and scroll and the release call are all skipped.
     */
    private boolean refreshing = false;

    /**
     * Sum of the halved moves in the current gesture, reset on ACTION_DOWN or whenever tracking is
     * reseeded.
     */
    private float totalOffset = 0;

    /**
     * Bridges inner adapter events to the wrapper and keeps the empty view in step with the inner
     * item count.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DataObserver() {
        }

        @Override
        public void onChanged() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3947, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
            // Checks the adapter currently set on the list, normally the wrapper. Inner count 0
            // shows emptyView and hides the list; any items do the reverse. Without an emptyView,
            // visibility is left untouched.
            final Adapter<?> adapter = getAdapter();
            if (adapter instanceof PullRecyclerViewAdapter) {
                PullRecyclerViewAdapter headAndFooterAdapter = (PullRecyclerViewAdapter) adapter;
                if (headAndFooterAdapter.getInnerAdapter() != null && emptyView != null) {
                    if (headAndFooterAdapter.getInnerAdapter().getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        PullRecyclerViewNoExpose.this.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        PullRecyclerViewNoExpose.this.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (adapter != null && emptyView != null) {
                    if (adapter.getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        PullRecyclerViewNoExpose.this.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        PullRecyclerViewNoExpose.this.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (wrapAdapter != null) {
                // A full refresh of the wrapper so header and footer rows are rebound along with
                // the inner items.
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Class[] parameterTypes = {Integer.TYPE, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 3949, parameterTypes, Void.TYPE);
            if (result.isSupported) {
                return;
            }
            // Inner positions shift by the header count plus one leading row. Example: 2 headers
            // and an insert at inner position 0 notify wrapper position 3.
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.getHeaderCount() + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Class[] parameterTypes = {Integer.TYPE, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 3950, parameterTypes, Void.TYPE);
            if (result.isSupported) {
                return;
            }
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.getHeaderCount() + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            Class[] parameterTypes = {Integer.TYPE, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 3948, parameterTypes, Void.TYPE);
            if (result.isSupported) {
                return;
            }
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeaderCount() + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            Class[] parameterTypes = {Integer.TYPE, Integer.TYPE, Integer.TYPE};
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, 3951, parameterTypes, Void.TYPE);
            if (result.isSupported) {
                return;
            }
            // Both endpoints get the same shift as the range events: with 1 header, a move from 0
            // to 4 becomes 2 to 6.
            int headCount = wrapAdapter.getHeaderCount();
            wrapAdapter.notifyItemMoved(fromPosition + headCount + 1, toPosition + headCount + 1);
        }
    }

    /**
     * Records which supported layout manager onScrolled found; onScrolled sets it on every call.
     */
    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
