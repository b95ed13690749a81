/*
 * Extends the platform ScrollView so that vertical drags also drive a RefreshHeader. onTouchEvent
 * tracks one pointer's Y and halves each move into deltaY. It adds that to totalOffset for the
 * gesture, passes both to the header's onPull, and calls onRelease on ACTION_UP. Every event is
 * still handed to the ScrollView afterwards, so normal scrolling carries on alongside the header.
 * The header is installed by init during construction, and isRefreshHeaderShown forwards only
 * while that header's view has been added to some parent.
 */
package com.vivo.wallet.base.component.view.pullrefresh.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.pullrefresh.recycleview.AppBarStateChangeListener;
import com.vivo.wallet.base.component.view.pullrefresh.view.WalletRefreshHeader;
import com.vivo.wallet.base.utils.LogUtils2;

import app.refresh2.LoadMarker;
import app.refresh2.RefreshHeader;

/**
 * ScrollView that forwards pull gestures to a refresh header.
 **/
public class PullRefreshScrollView extends ScrollView  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Y of the tracked pointer at the last handled event; -1 means no gesture is in progress, and
     * both ACTION_UP and the first event of a new gesture rely on that sentinel.
     */
    private float lastY = -1;
    /**
     * Sum of the halved deltas since the gesture began, so it is half the net finger travel,
     * positive while dragging downward.
     */
    private float totalOffset; //总偏移量，也就是下拉的距离

    /**
     * Pointer id whose Y is read on ACTION_MOVE; switched on ACTION_POINTER_DOWN and set to -1 on
     * ACTION_UP.
     */
    private int activePointerId;
    private boolean pullRefreshEnabled = true; //是否开启下拉刷新功能
    private boolean refreshing = false; //不在刷新状态中
    private RefreshHeader refreshHeader;
    /**
     * Only EXPANDED lets onPull through in onTouchEvent; nothing in this class assigns it after
     * this initializer.
     */
    private AppBarStateChangeListener.State state = AppBarStateChangeListener.State.EXPANDED;

    public PullRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullRefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // When the PatchProxy call reports isSupported, its redirect has run instead and the body
        // is skipped; the same guard opens most methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3957, new Class[0], void.class).isSupported) {
            return;
        }
        // Turns off edge overscroll stretching and glow at both ends of the scroll range.
        setOverScrollMode(View.OVER_SCROLL_NEVER); //overScroll模式，never:不会在边缘停留超过0偏移量，always:可以继续拉伸滚动并过度滚动
        // Field initializers have already run, so pullRefreshEnabled is true here and construction
        // always installs a WalletRefreshHeader; disabling later stops forwarding but keeps the
        // header.
        if (this.pullRefreshEnabled) {
            setRefreshHeader(new WalletRefreshHeader(getContext().getApplicationContext()));
        }
    }

    public boolean isRefreshHeaderShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3959, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when enabled and the header's view has a parent, meaning some container has
        // added it; refreshHeader must be non-null while enabled.
        return this.pullRefreshEnabled && this.refreshHeader.getHeaderView().getParent() != null;
    }

    public void setOnRefreshListener(LoadMarker loadMarker) {
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setRefreshHeader(@NonNull RefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3964, new Class[0], ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 3965, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3966, new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : 0), new Byte(clampedY ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3963, new Class[]{int.class, int.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3958, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float deltaY;
        // Seeds tracking from the first event this method sees, so a gesture whose ACTION_DOWN
        // never arrived here still starts from a real Y instead of -1.
        if (lastY == -1) { //初始化状态的时候-1
            lastY = event.getY();
            activePointerId = event.getPointerId(0);
            totalOffset = 0;//重置，新手势，总偏移量为0
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                totalOffset = 0;//重置，新手势，总偏移量为0
                break;
            case MotionEvent.ACTION_MOVE:
                // findPointerIndex returns -1 once the tracked pointer is no longer in the event;
                // tracking then falls back to pointer 0.
                final int index = event.findPointerIndex(activePointerId);
                int moveY;
                if (index == -1) {
                    activePointerId = event.getPointerId(0);
                    moveY = (int) event.getY(0);
                } else {
                    moveY = (int) event.getY(index);
                }
                // Halving damps the pull: a move from Y 300 to 340 gives deltaY 20, and
                // totalOffset grows by 20, not 40. moveY is truncated to an int first.
                deltaY = (moveY - lastY) / 2f;//偏移量
                LogUtils2.debug("PullRefreshScrollView","moveY:" + moveY + " mLastY:" + lastY + " deltaY:" + deltaY );
                lastY = moveY;
                totalOffset += deltaY;
                LogUtils2.debug("PullRefreshScrollView","mSumOffSet:" + totalOffset );
                // The header sees the move only when attached, enabled, not refreshing, in state
                // EXPANDED and of type 0; otherwise the delta is still counted in totalOffset.
                if (isRefreshHeaderShown() && pullRefreshEnabled && !refreshing) {
                    if (state == AppBarStateChangeListener.State.EXPANDED && refreshHeader.getType() == 0) {
                        refreshHeader.onPull(deltaY, totalOffset);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Resetting to -1 makes the next gesture's first event reseed lastY and zero
                // totalOffset.
                lastY = -1; //重置
                activePointerId = -1;
                if (isRefreshHeaderShown() && pullRefreshEnabled && !refreshing) {
                    if (refreshHeader != null) {
                        refreshHeader.onRelease();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger takes over tracking, and lastY jumps to its position so the next
                // move doesn't report the gap between fingers as a pull.
                final int index1 = event.getActionIndex();
                activePointerId = event.getPointerId(index1);
                lastY=(int)event.getY(index1);
                break;
            default:
                break;
        }
        // Always delegated, so the ScrollView still scrolls and its return value decides whether
        // later events of the gesture arrive here.
        return super.onTouchEvent(event);
    }
}
