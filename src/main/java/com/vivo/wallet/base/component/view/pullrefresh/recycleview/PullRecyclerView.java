/*
 * Adds pull-to-refresh and load-more behaviour to a RecyclerView whose adapter must be a
 * PullRecyclerViewAdapter that wraps an inner adapter and holds the refresh header and footer.
 * Every method first offers its call to PatchProxy with its own method number; when the result is
 * supported, that result is returned and the method's own body is skipped. Touch events feed
 * finger travel to the RefreshHeader, and onScrolled tracks offsets so a type 1 header can follow
 * the list. A DataObserver on the inner adapter forwards changes to the wrapper and toggles the
 * empty view. onAttachedToWindow watches an AppBarLayout so header pulls happen only while it is
 * expanded.
 */
package com.vivo.wallet.base.component.view.pullrefresh.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.pullrefresh.view.WalletRefreshFooter;
import com.vivo.wallet.base.component.view.pullrefresh.view.WalletRefreshHeader;
import com.vivo.wallet.base.component.view.vivo.WalletSmartRefreshLayout;
import com.vivo.wallet.base.utils.LogUtils2;

import app.refresh2.FooterLoader;
import app.refresh2.RefreshHeader;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

/**
 * Ordering rule: setRefreshHeader has to be called before setAdapter, because it throws once the
 * data observer is registered.
 */
public class PullRecyclerView extends WalletBaseRecyclerView {
    /**
     * Static field that every PatchProxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PullRecyclerView";
    /**
     * Finger travel is divided by this rate, so a 30 px move becomes a 15 px pull.
     */
    private static final float DRAG_RATE = 2.0f;
    private View emptyView;
    private View footerView;
    //记录当前响应手势的Id
    private int activePointerId;
    /**
     * Minimum travel, in pixels, before a horizontal move ends interception checks for the
     * gesture; read from ViewConfiguration in initView.
     */
    private int touchSlop;
    private boolean loadMoreEnabled = true;
    private PullRecyclerViewAdapter wrapAdapter;
    //记录Y轴方向的滑动量
    private float totalDy;
    /**
     * Set during a gesture once a horizontal move is detected; ACTION_DOWN, ACTION_UP and
     * ACTION_CANCEL clear it.
     */
    private boolean intercepted;
    protected LayoutManagerType layoutManagerType;
    /**
     * Public running sums of scroll deltas that onScrolled snaps back to zero while they stay
     * within [-1, 1].
     */
    public int dxSum;
    public int dySum;
    private FooterLoader loadMoreFooter;
    private RefreshHeader refreshHeader;
    private boolean observerRegistered; // view的观察的注册状态（是否已经注册）
    private boolean pullRefreshEnabled = true; //上下拉刷新
    private float downX; // 开始滑动的X坐标
    private float downY; // 开始滑动的Y坐标
    private int[] lastPositions; // 瀑布流交错的位置
    /**
     * Largest last visible adapter position, recomputed in onScrolled for the layout manager in
     * use.
     */
    private int lastVisiblePosition;
    /**
     * A single observer instance, so the same object can be registered and unregistered across
     * setAdapter and window attach and detach.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new DataObserver();
    private boolean refreshing = false; //刷新的状态

    private boolean overScrollLocked = false;
    private float lastY = -1; //上一次Y的坐标
    private boolean hasNoMore = false; // 没有更多数据显示footer

    // 按滑动方向累计的竖直偏移量
    private int verticalOffset = 0;
    /**
     * When true, downward scroll deltas (dy > 0) feed verticalOffset, and a zero dy resets
     * scrollOffsetY.
     */
    private boolean reverseLayout = true;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs while the field initializers still hold true, so unless the proxy takes the call,
     * construction installs a WalletRefreshHeader and a WalletRefreshFooter built on the
     * application context.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns off the platform over-scroll glow so only the custom header reacts at the edges.
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);

        touchSlop = ViewConfiguration.get(this.getContext().getApplicationContext()).getScaledTouchSlop();

        if (pullRefreshEnabled) {
            WalletRefreshHeader headView = new WalletRefreshHeader(this.getContext().getApplicationContext());
            setRefreshHeader(headView);
        }

        if (loadMoreEnabled) {
            WalletRefreshFooter footView = new WalletRefreshFooter(this.getContext().getApplicationContext());
            setLoadMoreFooter(footView);
        }
    }

    /**
     * Only PullRecyclerViewAdapter is accepted: any other non-null adapter fails the cast, and
     * null clears the registration flag and returns early.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3866, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaches the observer from the previous inner adapter so stale adapters stop forwarding
        // changes into the new wrapper.
        if (wrapAdapter != null && dataObserver != null && observerRegistered) {
            wrapAdapter.getInnerAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = (PullRecyclerViewAdapter) adapter;
        super.setAdapter(wrapAdapter);
        if (wrapAdapter == null) {
            observerRegistered = false;
            return;
        }
        // Observes the inner adapter, not the wrapper, and then calls onChanged right away so the
        // empty view and wrapper match the new data before any change event arrives.
        wrapAdapter.getInnerAdapter().registerAdapterDataObserver(dataObserver);
        if (dataObserver != null) {
            dataObserver.onChanged();
        }
        observerRegistered = true;
        // 初次设置的时候将Header或者footer添加到wrapAdapter中
        wrapAdapter.setRefreshHeader(refreshHeader);
        // The footer is added only when the wrapper has no footer yet, which keeps a repeated
        // setAdapter with the same wrapper from adding a second footer.
        if (loadMoreEnabled) {
            if (wrapAdapter.getFooterCount() == 0) {
                wrapAdapter.addFooterView(footerView);
            }
        }
    }

    /**
     * Unregisters on detach and clears the flag so onAttachedToWindow can register the observer
     * again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
//        将以前注册的观察者取消注册
        if (wrapAdapter != null && dataObserver != null && observerRegistered) {
            wrapAdapter.getInnerAdapter().unregisterAdapterDataObserver(dataObserver);
            observerRegistered = false;
        }
    }

    /**
     * ACTION_DOWN records the start point; MOVE decides whether this gesture keeps going through
     * RecyclerView's own interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3868, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下的坐标
                downY = event.getY();
                downX = event.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // After a horizontal move has been detected, every later MOVE in the gesture
                // returns false without asking the superclass.
                if (intercepted) {
                    return false;
                }
                float currentY = event.getY();
                float currentX = event.getX();
                // Here dy holds the horizontal distance and dx the vertical one; for example, a 40
                // px sideways and 10 px vertical move with a slop of 24 sets intercepted.
                float dy = Math.abs(currentX - downX);
                float dx = Math.abs(currentY - downY);
                //判断是纵向滑动还是横向滑动
                if (dy > touchSlop && dy > dx) {
                    intercepted = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                break;
            default:
                break;
        }
        // DOWN, UP, CANCEL and the remaining moves fall through to RecyclerView's normal
        // interception.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Each attach or detach of a child rechecks footer visibility, because the set of visible
     * items has changed.
     */
    @Override
    public void onChildAttachedToWindow(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3882, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onChildAttachedToWindow(child);

        LogUtils2.d(TAG, "onChildAttachedToWindow");

        // A list that does not fill the screen always hides the footer; otherwise the footer is
        // shown in its finished state only when hasNoMore is set.
        if (isContentShorterThanScreen()) {
            footerView.setVisibility(GONE);
        } else {
            if (hasNoMore) {
                LogUtils2.d(TAG, "onChildAttachedToWindow onNomore");
                footerView.setVisibility(VISIBLE);
                loadMoreFooter.finishLoad();
            }
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3883, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onChildDetachedFromWindow(child);

        LogUtils2.d(TAG, "onChildDetachedFromWindow");

        if (isContentShorterThanScreen()) {
            footerView.setVisibility(GONE);
        } else {
            if (hasNoMore) {
                footerView.setVisibility(VISIBLE);
                loadMoreFooter.finishLoad();
            }
        }
    }

    /**
     * 此回调主要用来判断 布局管理器中Child的真实布局，
     * 因为同一个RV中Child的布局方式就行一个（所以只需要判断一次）
     */
    @Override
    public void onScrolled(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3885, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(dx, dy);
        // Order matters here: the sums, the layout type and the visible positions are all updated
        // before the header sees the new offset.
        dxSum += dx;
        dySum += dy;
        // [-1,1] 区间内的轻微抖动按 0 处理
        dxSum = dxSum >= -1 && dxSum <= 1 ? 0 : dxSum;
        dySum = dySum >= -1 && dySum <= 1 ? 0 : dySum;
        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        // The layout manager kind is worked out on the first scroll and cached, and an unsupported
        // manager throws at that point.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.StaggeredGridLayout;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        int firstVisibleItemPosition = 0;
        switch (layoutManagerType) {
            case LinearLayout:
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                lastVisiblePosition = lm.findLastVisibleItemPosition();
                break;
            case GridLayout:
                GridLayoutManager gm = (GridLayoutManager) layoutManager;
                firstVisibleItemPosition = gm.findFirstVisibleItemPosition();
                this.lastVisiblePosition = gm.findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) layoutManager;
                // The span array is sized once from the span count and then reused for both the
                // last-visible and first-completely-visible queries.
                if (lastPositions == null) {
                    lastPositions = new int[sgm.getSpanCount()];
                }

                // Each query overwrites lastPositions, so the maximum is taken before the next
                // call fills it; with spans reporting {7, 9}, lastVisiblePosition becomes 9.
                sgm.findLastVisibleItemPositions(lastPositions);
                this.lastVisiblePosition = findMaxValue(lastPositions);
                sgm.findFirstCompletelyVisibleItemPositions(lastPositions);
                firstVisibleItemPosition = findMaxValue(lastPositions);
                break;
            default:
                break;
        }

        // scrollOffsetX and scrollOffsetY are clamped at zero, so scrolling back past the start
        // cannot make them negative.
        updateVerticalOffset(firstVisibleItemPosition, dy);
        scrollOffsetX += dx;
        scrollOffsetY += dy;
        //容错处理
        scrollOffsetX = scrollOffsetX < 0 ? 0 : scrollOffsetX;
        scrollOffsetY = scrollOffsetY < 0 ? 0 : scrollOffsetY;
        // With reverseLayout set, a zero dy resets scrollOffsetY, so the type 1 header below
        // restarts its offset from zero.
        if (reverseLayout && dy == 0) {
            scrollOffsetY = 0;
        }

        // 类型 1 的 header 跟随列表滑动
        if (isRefreshHeaderVisible() && dy > 0 && refreshHeader.getType() == 1 && !refreshing && appBarState == AppBarStateChangeListener.State.EXPANDED) {
            refreshHeader.onPull(dy, scrollOffsetY);
        }

    }

    /**
     * Sums of scroll deltas kept by onScrolled; scrollOffsetY is passed to a type 1 header as its
     * total pull.
     */
    private int scrollOffsetX = 0;
    private int scrollOffsetY = 0;

    /**
     * Turns finger travel into header pulls and leaves actual scrolling to RecyclerView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3869, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // lastY of -1 means no gesture is being tracked, so the first event seen sets up state
        // even if ACTION_DOWN was intercepted elsewhere.
        if (lastY == -1) {
            lastY = event.getY();
            activePointerId = event.getPointerId(0);
            totalDy = 0;
        }
        // The masked action is used so that ACTION_POINTER_DOWN from a second finger is
        // recognised.
        final int action = event.getActionMasked();
        int firstVal = 0;
        float currentY = 0;
        float offsetY = 0;
        switch (action) {
            //按下
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                totalDy = 0;
                break;
            //滑动
            case MotionEvent.ACTION_MOVE:
                //获取当前滑动的手指的索引
                firstVal = event.findPointerIndex(activePointerId);
                // If the tracked pointer is gone from this event, tracking falls back to the first
                // pointer instead of failing on index -1.
                if (firstVal == -1) {
                    activePointerId = event.getPointerId(0);
                    currentY = (int) event.getY(0);
                } else {
                    currentY = (int) event.getY(firstVal);
                }
                //这儿除以2.0f是为了放慢滑动的Y方向的距离
                offsetY = (currentY - lastY) / DRAG_RATE;
                lastY = currentY;
                totalDy += offsetY;
                // Pulls reach the header only while its view is attached, refresh is enabled, no
                // refresh is running and the app bar is expanded.
                if (isRefreshHeaderVisible() && pullRefreshEnabled && !refreshing && appBarState == AppBarStateChangeListener.State.EXPANDED) {
                    if (refreshHeader.getType() == 0) {
                        refreshHeader.onPull(offsetY, totalDy);
                    } else if (refreshHeader.getType() == 1) {
                        // A type 1 header moves only when the list cannot scroll further that way:
                        // pulling down at the top (offsetY > 0) or up at the bottom (offsetY < 0).
                        if ((offsetY > 0 && !canScrollVertically(-1)) || (offsetY < 0 && !canScrollVertically(1))) {
                            overScrollBy(0, (int) -offsetY, 0, 0, 0, 0, 0, (int) totalDy, true);
                        }
                    }
                }
                break;
            //另一根手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, and its y replaces lastY so the next
                // MOVE measures from it without a jump.
                firstVal = event.getActionIndex();
                activePointerId = event.getPointerId(firstVal);
                offsetY = (int) event.getY(firstVal);
                lastY = offsetY;
                break;
            //松开
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes the next event start a new gesture; the header is told the
                // finger lifted, whatever the pull distance was.
                lastY = -1;
                activePointerId = -1;
                if (isRefreshHeaderVisible() && pullRefreshEnabled && !refreshing && null != refreshHeader) {
                    refreshHeader.onRelease();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * For touch-driven vertical deltas, the header receives deltaY together with the gesture's
     * totalDy before the platform method runs.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3870, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (deltaY != 0 && isTouchEvent) {
            refreshHeader.onPull(deltaY, totalDy);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3886, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(state);

    }

    /**
     * Stores the flag only; the header installed at construction stays, but pulls and
     * isRefreshHeaderVisible check this flag.
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean getPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    /*
    设置Header
     */
    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (PatchProxy.proxy(new Object[]{refreshHeader}, this, changeQuickRedirect, false, 3875, new Class[]{RefreshHeader.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws once an adapter has registered the observer, because setAdapter passes the header
        // to the wrapper only at that time.
        if (observerRegistered) {
            throw new RuntimeException("setRefreshHeader must been invoked before setting the adapter.");
        }
        this.refreshHeader = refreshHeader;
    }

    /**
     * Stores the footer and prepares its view; setAdapter adds that view to the wrapper later.
     */
    public void setLoadMoreFooter(FooterLoader footer) {
        if (PatchProxy.proxy(new Object[]{footer}, this, changeQuickRedirect, false, 3876, new Class[]{FooterLoader.class}, Void.TYPE).isSupported) {
            return;
        }
        loadMoreFooter = footer;
        footerView = footer.getFootView();
        // The footer starts hidden, and the child attach and detach callbacks decide when to show
        // it.
        footerView.setVisibility(GONE);
        // RecyclerView children need RecyclerView.LayoutParams, so existing params are copied into
        // that type; otherwise full width and wrapped height are used.
        if (footerView.getLayoutParams() != null) {
            footerView.setLayoutParams(new LayoutParams(footerView.getLayoutParams()));
        } else {
            footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setLoadNoMoreText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3889, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a WalletRefreshFooter accepts the text; any other footer ignores the call.
        if (loadMoreFooter != null && loadMoreFooter instanceof WalletRefreshFooter) {
            ((WalletRefreshFooter) loadMoreFooter).setLoadNoMoreText(text);
        }
    }

    /**
     * Requires an adapter and throws a NullPointerException before one is set. Disabling removes
     * the footer from the wrapper; enabling only sets the flag.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(loadMoreEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3877, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == wrapAdapter) {
            throw new NullPointerException("PullRecyclerViewAdapter cannot be null, please make sure the variable mWrapAdapter have been initialized.");
        }
        this.loadMoreEnabled = loadMoreEnabled;
        if (!loadMoreEnabled) {
            if (null != wrapAdapter) {
                wrapAdapter.removeFooterView();
            } else {
                loadMoreFooter.startLoad();
            }
        }
    }

    /**
     * Changes only the flag, which decides whether the next setAdapter adds the footer.
     */
    public void setLoadMoreEnabledWithoutRemove(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLScrollListener(ScrollListener listener) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    /**
     * Calls onChanged right away so the new empty view and the list get their visibility from the
     * current item count.
     */
    public void setEmptyView(View emptyView) {
        if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 3872, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.emptyView = emptyView;
        dataObserver.onChanged();
    }

    /**
     * Attachment is judged by whether the header's view has a parent; refreshHeader has to be set
     * before this is called.
     */
    public boolean isRefreshHeaderVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3871, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return pullRefreshEnabled && refreshHeader.getHeaderView().getParent() != null;
    }

    /**
     * Returns the largest entry; the array needs at least one element, because index 0 seeds the
     * maximum.
     */
    private int findMaxValue(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Adds dy only when it points in the layout direction; with reverseLayout set, deltas 10, 10
     * and -5 give 20.
     */
    private void updateVerticalOffset(int firstVisibleItemPosition, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(firstVisibleItemPosition), new Integer(dy)}, this, changeQuickRedirect, false, 3887, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if ((reverseLayout && dy > 0) || (!reverseLayout && dy < 0)) {
            verticalOffset += dy;
        }
    }

    /**
     * Listens on the inner adapter and repeats each change on the wrapper, moving positions past
     * the leading items the wrapper adds.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DataObserver() {
        }

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3890, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // getAdapter returns the wrapper, so the item count checked is the inner adapter's,
            // which excludes header and footer.
            Adapter<?> adapter = getAdapter();
            if (adapter instanceof PullRecyclerViewAdapter) {
                PullRecyclerViewAdapter pullAdapter = (PullRecyclerViewAdapter) adapter;
                if (pullAdapter.getInnerAdapter() != null && emptyView != null) {
                    // An empty inner adapter hides this list and shows the empty view; a direct
                    // NestedScrollLayout or WalletSmartRefreshLayout parent is hidden or shown
                    // along with it.
                    if (pullAdapter.getInnerAdapter().getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        setVisibility(View.GONE);
                        if (getParent() instanceof NestedScrollLayout) {
                            ((NestedScrollLayout) getParent()).setVisibility(View.GONE);
                        } else if (getParent() instanceof WalletSmartRefreshLayout) {
                            ((WalletSmartRefreshLayout) getParent()).setVisibility(View.GONE);
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        setVisibility(View.VISIBLE);
                        if (getParent() instanceof NestedScrollLayout) {
                            ((NestedScrollLayout) getParent()).setVisibility(View.VISIBLE);
                        } else if (getParent() instanceof WalletSmartRefreshLayout) {
                            ((WalletSmartRefreshLayout) getParent()).setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (null != adapter && emptyView != null) {
                // For a plain adapter, only this view and the empty view are toggled, using the
                // adapter's own count.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
            // The wrapper is told that everything changed, even when no empty view is set.
            if (null != wrapAdapter) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 3891, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Inner positions are moved past the wrapper's header count plus one more slot; with
            // one header, inner position 2 becomes 4.
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeaderCount() + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 3892, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.getHeaderCount() + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, 3893, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.getHeaderCount() + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, 3894, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            int headerCount = wrapAdapter.getHeaderCount();
            // Both positions get the same offset; with two headers, a move from 0 to 3 is reported
            // as 3 to 6.
            wrapAdapter.notifyItemMoved(fromPosition + headerCount + 1, toPosition + headerCount + 1);
        }
    }

    //如果当前可见item数量大于item总量，则说明内容过短，不满一屏
    private boolean isContentShorterThanScreen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3880, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // With no layout manager or no adapter, content counts as short, which keeps the footer
        // hidden.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // With no layout manager or no adapter, content counts as short, which keeps the footer
        // hidden.
        if (layoutManager == null || wrapAdapter == null) {
            LogUtils2.d(TAG, "layoutManager is null");
            return true;
        }

        int visibleItemNum = getVisibleItemCount();
        int totalItemCount = wrapAdapter.getInnerAdapter().getItemCount();
        LogUtils2.d(TAG, "visibleItemCount:" + visibleItemNum + " totalItemCount:" + totalItemCount);
        // Compares the count from getVisibleItemCount with the inner adapter's item count; 4
        // visible against 3 inner items means the content is short.
        if (visibleItemNum > totalItemCount) {
            return true;
        }

        return false;
    }

    /**
     * For linear layouts the count is the last fully visible position minus the first; positions 0
     * to 4 give 4. Other layouts use the attached child count.
     */
    private int getVisibleItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3881, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
//          线性布局
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstPosition = llm.findFirstCompletelyVisibleItemPosition();
            int lastPosition = llm.findLastCompletelyVisibleItemPosition();
            return lastPosition - firstPosition;
        } else {
            // Here the layout manager is not null-checked; isContentShorterThanScreen calls this
            // method only after its own null check.
            return layoutManager.getChildCount();
        }
    }

    /**
     * Starts as EXPANDED, so with no app bar the header pull conditions never block on this field.
     */
    private AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.EXPANDED;

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Registers the observer again after a detach and resyncs the empty view, so changes made
        // while detached are picked up.
        if (wrapAdapter != null && !observerRegistered) {
            wrapAdapter.getInnerAdapter().registerAdapterDataObserver(dataObserver);
            observerRegistered = true;
            dataObserver.onChanged();
        }

        // Walks up to the nearest CoordinatorLayout ancestor; if none exists, parent ends up null
        // and no app bar is watched.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof CoordinatorLayout) {
                break;
            }
            parent = parent.getParent();
        }
        if (parent != null && parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            AppBarLayout appBarLayout = null;
            // Searches the coordinator's children from last to first and uses the first
            // AppBarLayout it finds.
            for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
                View child = coordinatorLayout.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) child;
                    break;
                }
            }
            if (appBarLayout != null) {
                // The listener keeps appBarState current, and onTouchEvent and onScrolled read it
                // to allow header pulls only while EXPANDED.
                appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        appBarState = state;
                    }
                });
            }
        }
    }

    public interface ScrollListener {
    }

    /**
     * Kinds of layout manager that onScrolled sets up once to choose how visible positions are
     * read.
     */
    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
