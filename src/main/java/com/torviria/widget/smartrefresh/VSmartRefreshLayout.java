package com.torviria.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import app.refresh.RefreshComponent;
import app.refresh.RefreshKernel;
import refresh.RefreshListener;
import refreshapi.RefreshFooter;
import refreshapi.RefreshHeader;
import refreshapi.RefreshLayout;

/**
 * Pull-to-refresh layout: its children are a refresh header, the content and a load-more footer.
 * Pulling the content down past the header's height and letting go starts a refresh, which runs
 * until finishRefresh; pulling up past the footer's height starts a load, until finishLoadMore.
 * The listener set with setBlurRefreshListener hears every move, state change, start and finish.
 */
public class VSmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int DEFAULT_COMPONENT_DP = 60;
    private static final int REBOUND_DURATION = 300;

    private final int touchSlop;
    private final Kernel kernel = new Kernel();
    private RefreshState state = RefreshState.None;
    private int spinner;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private RefreshListener blurRefreshListener;
    private ValueAnimator reboundAnimator;
    private float touchY;
    private boolean dragging;

    public VSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int fallback = (int) (DEFAULT_COMPONENT_DP * context.getResources().getDisplayMetrics().density);
        headerHeight = fallback;
        footerHeight = fallback;
    }

    /**
     * The first header, the first footer and the first other child, inflated or added, are the
     * layout's header, footer and content.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && header == null) {
            header = (RefreshHeader) child;
        } else if (child instanceof RefreshFooter && footer == null) {
            footer = (RefreshFooter) child;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            View view = header.getView();
            if (view.getMeasuredHeight() > 0) {
                headerHeight = view.getMeasuredHeight();
            }
            view.layout(view.getLeft(), -headerHeight, view.getRight(), 0);
            header.onInitialized(kernel, headerHeight, (int) (headerHeight * MAX_DRAG_RATE));
        }
        if (footer != null) {
            View view = footer.getView();
            if (view.getMeasuredHeight() > 0) {
                footerHeight = view.getMeasuredHeight();
            }
            int height = bottom - top;
            view.layout(view.getLeft(), height, view.getRight(), height + footerHeight);
            footer.onInitialized(kernel, footerHeight, (int) (footerHeight * MAX_DRAG_RATE));
        }
        translateChildren();
    }

    @Override
    public int getSpinner() {
        return spinner;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    /**
     * The listener hears the header's and footer's moves, the state changes, the start of a
     * refresh (onHeaderStart) or load (onRefreshLayout) and their finish.
     */
    public void setBlurRefreshListener(RefreshListener listener) {
        blurRefreshListener = listener;
    }

    /**
     * Starts a refresh without a drag: after delayed milliseconds the header slides out (or jumps
     * out when animated is false). With animationOnly the header only shows the refresh and the
     * listener's onHeaderStart is not called; notifyListener false keeps the listener from hearing
     * the header's moves while it comes out.
     */
    public void autoRefresh(int delayed, final boolean animated, final boolean animationOnly, final boolean notifyListener) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.None || header == null) {
                    return;
                }
                final RefreshListener listener = blurRefreshListener;
                if (!notifyListener) {
                    blurRefreshListener = null;
                }
                setState(RefreshState.ReleaseToRefresh);
                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        if (!notifyListener) {
                            blurRefreshListener = listener;
                        }
                        releaseHeader();
                        startRefresh(!animationOnly);
                    }
                };
                if (animated) {
                    animateSpinner(headerHeight, start);
                } else {
                    moveSpinner(headerHeight, false);
                    start.run();
                }
            }
        }, Math.max(0, delayed));
    }

    /**
     * Ends a running refresh: the header shows the result for as long as its onFinish asks, then
     * slides back and the layout is at rest again.
     */
    public void finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header.onFinish(this, success, false);
        if (blurRefreshListener != null) {
            blurRefreshListener.onHeaderFinish(header, success);
        }
        postDelayed(backToRest, Math.max(0, delay));
    }

    /**
     * Ends a running load the same way finishRefresh ends a refresh.
     */
    public void finishLoadMore(boolean success) {
        if (state != RefreshState.Loading) {
            return;
        }
        setState(RefreshState.LoadFinish);
        int delay = footer.onFinish(this, success, false);
        if (blurRefreshListener != null) {
            blurRefreshListener.onFooterFinish(footer, success);
        }
        postDelayed(backToRest, Math.max(0, delay));
    }

    private final Runnable backToRest = new Runnable() {
        @Override
        public void run() {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (dragging) {
                    moveSpinner((int) ((ev.getY() - touchY) * DRAG_RATE), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onDragReleased();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * A drag starts at rest once the finger has moved past the touch slop toward a header or
     * footer that the content, already at its edge, can't scroll toward itself.
     */
    private void startDragIfPulled(MotionEvent ev) {
        if (dragging || state != RefreshState.None) {
            return;
        }
        float dy = ev.getY() - touchY;
        if (dy > touchSlop && header != null && !canScroll(-1)) {
            dragging = true;
            touchY += touchSlop;
        } else if (dy < -touchSlop && footer != null && !canScroll(1)) {
            dragging = true;
            touchY -= touchSlop;
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private void onDragReleased() {
        if (state == RefreshState.ReleaseToRefresh) {
            releaseHeader();
            animateSpinner(headerHeight, new Runnable() {
                @Override
                public void run() {
                    startRefresh(true);
                }
            });
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadReleased);
            int maxDrag = (int) (footerHeight * MAX_DRAG_RATE);
            footer.onReleased(this, footerHeight, maxDrag);
            if (blurRefreshListener != null) {
                blurRefreshListener.onFooterReleased(footer, footerHeight, maxDrag);
            }
            animateSpinner(-footerHeight, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.Loading);
                    footer.onStartAnimator(VSmartRefreshLayout.this, footerHeight, maxDrag);
                    if (blurRefreshListener != null) {
                        blurRefreshListener.onFooterStartAnimator(footer, footerHeight, maxDrag);
                        blurRefreshListener.onRefreshLayout(VSmartRefreshLayout.this);
                    }
                }
            });
        } else {
            backToRest.run();
        }
    }

    private void releaseHeader() {
        setState(RefreshState.RefreshReleased);
        int maxDrag = (int) (headerHeight * MAX_DRAG_RATE);
        header.onReleased(this, headerHeight, maxDrag);
        if (blurRefreshListener != null) {
            blurRefreshListener.onHeaderReleased(header, headerHeight, maxDrag);
        }
    }

    private void startRefresh(boolean notifyRefresh) {
        setState(RefreshState.Refreshing);
        int maxDrag = (int) (headerHeight * MAX_DRAG_RATE);
        header.onStartAnimator(this, headerHeight, maxDrag);
        if (blurRefreshListener != null) {
            blurRefreshListener.onHeaderStartAnimator(header, headerHeight, maxDrag);
            if (notifyRefresh) {
                blurRefreshListener.onHeaderStart(this);
            }
        }
    }

    /**
     * Moves the header (positive spinner) or footer (negative) to the given offset; a drag also
     * turns the state between pulling and release-to-start at the component's height.
     */
    private void moveSpinner(int target, boolean isDragging) {
        int headerMax = header == null ? 0 : (int) (headerHeight * MAX_DRAG_RATE);
        int footerMax = footer == null ? 0 : (int) (footerHeight * MAX_DRAG_RATE);
        spinner = Math.max(-footerMax, Math.min(headerMax, target));
        translateChildren();
        if (isDragging) {
            if (spinner > 0) {
                setState(spinner >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (spinner < 0) {
                setState(-spinner >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            } else {
                setState(RefreshState.None);
            }
        }
        if (header != null && (spinner >= 0 || isHeaderState())) {
            int offset = Math.max(spinner, 0);
            float percent = offset * 1f / headerHeight;
            header.onMoving(isDragging, percent, offset, headerHeight, headerMax);
            if (blurRefreshListener != null) {
                blurRefreshListener.onHeaderMoved(header, isDragging, percent, offset, headerHeight, headerMax);
            }
        }
        if (footer != null && (spinner <= 0 && !isHeaderState())) {
            int offset = Math.max(-spinner, 0);
            float percent = offset * 1f / footerHeight;
            footer.onMoving(isDragging, percent, offset, footerHeight, footerMax);
            if (blurRefreshListener != null) {
                blurRefreshListener.onFooterMoved(footer, isDragging, percent, offset, footerHeight, footerMax);
            }
        }
    }

    private boolean isHeaderState() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.RefreshReleased || state == RefreshState.Refreshing
                || state == RefreshState.RefreshFinish;
    }

    private void translateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int target, final Runnable onEnd) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        reboundAnimator = kernel.createAnimator(target);
        reboundAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        reboundAnimator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
        if (blurRefreshListener != null) {
            blurRefreshListener.onStateChanged(this, oldState, newState);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(backToRest);
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
    }

    /**
     * The kernel that the header and footer get in onInitialized, to move and animate the layout.
     */
    private class Kernel implements RefreshKernel {
        @Override
        public RefreshKernel setComponent(@NonNull RefreshComponent component, int extendHeight) {
            if (component instanceof RefreshHeader) {
                header = (RefreshHeader) component;
            } else if (component instanceof RefreshFooter) {
                footer = (RefreshFooter) component;
            }
            return this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState newState) {
            VSmartRefreshLayout.this.setState(newState);
            return this;
        }

        @Override
        public RefreshKernel startAnimator(Animator animator, boolean fixInCaseLostTouch) {
            animator.start();
            return this;
        }

        @Override
        public RefreshKernel moveToOffset(int endOffset, boolean animation) {
            if (animation) {
                animateSpinner(endOffset, null);
            } else {
                moveSpinner(endOffset, false);
            }
            return this;
        }

        @NonNull
        @Override
        public app.refresh.RefreshLayout getRefreshLayout() {
            return VSmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel resetStatus() {
            moveSpinner(0, false);
            VSmartRefreshLayout.this.setState(RefreshState.None);
            return this;
        }

        @Override
        public ValueAnimator createAnimator(int target) {
            ValueAnimator animator = ValueAnimator.ofInt(spinner, target);
            animator.setDuration(REBOUND_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    moveSpinner((Integer) animation.getAnimatedValue(), false);
                }
            });
            return animator;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshComponent component, int color) {
            if (color != 0) {
                component.getView().setBackgroundColor(color);
            }
            return this;
        }

        @Override
        public RefreshKernel endAnimator(Animator animator, boolean currentMoveOffset) {
            if (animator != null) {
                animator.end();
            }
            return this;
        }
    }
}
