/*
 * Moves a header view by changing its top/bottom offset, driven by direct drags and by flings
 * animated with an OverScroller. On ACTION_DOWN, touch interception decides whether a drag may
 * start and then claims moves past the touch slop. onTouchEvent turns each move into a scroll()
 * call and the final up into fling(). Both touch paths require the parent to be a
 * VCoordinatorLayout that enables header scrolling. scroll() and every fling frame go through
 * setHeaderTopBottomOffset, which clamps the offset and reports how much was consumed. Subclasses
 * override hooks such as canDragView, getMaxDragOffset and shouldBlockNestedScroll; with the
 * default canDragView, no drag starts.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import app.marquee.CollapseUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {

    /** Called when a fling has finished. */
    public void onFlingFinished(CoordinatorLayout parent, V layout) {
        // no-op
    }

    public HeaderBehavior() {}

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Created lazily by fling and then reused; stopFling and a touch-down abort it while it is
     * running.
     */
    OverScroller scroller;
    /**
     * The pointer whose Y drives dragging; INVALID_POINTER_ID when no drag is being tracked.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Stays -1 until the first intercept reads the scaled touch slop from ViewConfiguration.
     */
    private int touchSlop = -1;
    private int lastMotionY;
    private boolean isDragging;

    private VelocityTracker velocityTracker;
    /**
     * Pending frame callback of the current fling, or null; fling and stopFling remove it before
     * it is replaced or dropped.
     */
    protected Runnable flingRunnable;

    private VCoordinatorLayout coordinatorLayout;

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Removes the posted frame callback first, so no further offset updates run, then aborts the
     * scroller if it is mid-animation.
     */
    protected void stopFling(V view) {
        if (this.flingRunnable != null) {
            view.removeCallbacks(this.flingRunnable);
            this.flingRunnable = null;
        }

        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }

    /**
     * Default lowest offset for drags: the header can be pushed up by its full height, for example
     * -300 for a 300px header.
     */
    public int getMaxDragOffset(V view) {
        return -view.getHeight();
    }

    /**
     * When this returns true, onTouchEvent ignores drag moves and the release fling.
     */
    public boolean shouldBlockNestedScroll(V layout) {
        return false;
    }

    public int getScrollRangeForDragFling(V view) {
        return view.getHeight();
    }

    /**
     * The offset that scrolling siblings follow; by default it is the header's own offset.
     */
    public int getTopBottomOffsetForScrollingSibling() {
        return getTopAndBottomOffset();
    }

    /**
     * Running total of offset consumed by scroll(), stored with the opposite sign of consumed;
     * reset when a nested scroll is accepted.
     */
    private int headerConsumedY = 0;

    /**
     * Applies newOffset only when the range is non-empty (minOffset != 0) and the current offset
     * already lies within [minOffset, maxOffset]; otherwise it returns 0. Example: current -50,
     * requested -80 and range [-200, 0] set the offset to -80 and return 30, which is positive
     * when the header moved up.
     */
    public int setHeaderTopBottomOffset(
            CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset) {
        final int curOffset = getTopAndBottomOffset();
        int consumed = 0;

        if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
            // If we have some scrolling range, and we're currently within the min and max
            // offsets, calculate a new offset
            newOffset = MathUtils.clamp(newOffset, minOffset, maxOffset);
            if (curOffset != newOffset) {
                setTopAndBottomOffset(newOffset);
                // Update how much dy we have consumed
                consumed = curOffset - newOffset;
            }
        }
        return consumed;
    }

    /**
     * Header scrolling is allowed only inside a VCoordinatorLayout whose
     * isTitleAddMoreSearchViewResultHidden() returns true; both touch methods return false
     * otherwise.
     */
    public boolean isHeaderScrollEnabled(CoordinatorLayout parent) {
        if (!(parent instanceof VCoordinatorLayout)) {
            return false;
        }
        return ((VCoordinatorLayout) parent).isTitleAddMoreSearchViewResultHidden();
    }

    public boolean canDragView(V view) {
        return false;
    }

    public void overScroll(
            VCoordinatorLayout parent, VAppBarLayout header, int offset) {
        overScrollWithCheck(parent, header, offset, false);
    }

    /**
     * Unless forced, does nothing when the container disables over-scroll or the header forces no
     * scrolling.
     */
    public void overScrollWithCheck(
            VCoordinatorLayout parent, VAppBarLayout header, int offset, boolean forceOverScroll) {
        if (!forceOverScroll &&
                (!(parent.isAppbarLayoutOvserScrollEnable()) || header.isNoScrollForced())) {
            return;
        }
        final int curOffset = getTopBottomOffsetForScrollingSibling();
        // Damp the over-scroll to 56% of the requested offset
        final int newOffset = (int) (offset * 0.56f);

        if (CollapseUtils.debugEnabled) {
            VLogUtils.d("HeaderBehavior", "overScrollOffset: sb = " + new StringBuffer()
                    .append("curOffset " + " = " + curOffset + ";")
                    .append("offset " + " = " + offset + ";")
                    .append("newOffset " + " = " + newOffset + ";"));
        }
        // Applied only while the current offset is zero or positive. Example: offset 100 becomes
        // 56, and 10 becomes 5 because the int cast truncates 5.6.
        if(curOffset >= 0) {
            setTopAndBottomOffset(newOffset);
            header.invokeOnOffsetChanged(newOffset);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        coordinatorLayout = (VCoordinatorLayout) parent;
        if (!isHeaderScrollEnabled(parent)) {
            return false;
        }
        // Read once, lazily, because the context is only known once a parent arrives.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // During a drag, a move of more than the touch slop from lastMotionY is claimed so that
        // later events go to onTouchEvent; lastMotionY then resets to that point.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
            if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                return false;
            }
            int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }

            final int y = (int) ev.getY(pointerIndex);
            final int yDiff = Math.abs(y - lastMotionY);
            if (yDiff > touchSlop) {
                lastMotionY= y;
                return true;
            }
        }

        // On down, check whether a drag can start on the header
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each down starts with no active pointer; a drag only starts if canDragView allows it
            // and the touch lies inside the header.
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            isDragging = canDragView(child) && parent.isPointInChildBounds(child, x, y);

            if (isDragging) {
                lastMotionY = y;
                activePointerId = ev.getPointerId(0);
                ensureVelocityTracker();
                // A down during a running fling stops the fling and is intercepted, so the touch
                // catches the header.
                if (this.scroller != null && !this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }

        // The tracker exists only while a drag is tracked; it records each intercepted event for
        // the release velocity.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    /**
     * Nested scrolls are refused at this level; subclasses override this to accept them.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return false;
    }


    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target, int type) {
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
        // Each accepted nested scroll restarts the consumed total.
        headerConsumedY = 0;
    }

    /**
     * Posted once per animation frame while the scroller runs; each frame sets the offset to the
     * scroller's current Y. When the scroller finishes, it calls onFlingFinished and stops
     * reposting.
     */
    public class FlingRunnable implements Runnable {
        private final V targetView;
        private final CoordinatorLayout parentLayout;

        FlingRunnable(CoordinatorLayout parent, V view) {
            this.parentLayout = parent;
            this.targetView = view;
        }

        @Override
        public void run() {
            if (this.targetView != null && HeaderBehavior.this.scroller != null) {
                if (HeaderBehavior.this.scroller.computeScrollOffset()) {
                    // The MIN_VALUE/MAX_VALUE bounds make minOffset nonzero and accept any current
                    // offset, so the scroller's own bounds are what limit the position.
                    HeaderBehavior.this.setHeaderTopBottomOffset(this.parentLayout, this.targetView,
                            HeaderBehavior.this.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                    ViewCompat.postOnAnimation(this.targetView, this);
                } else {
                    HeaderBehavior.this.onFlingFinished(this.parentLayout, this.targetView);
                }

            }
        }
    }

    /**
     * Replaces any running fling and animates the offset from its current value within
     * minOffset..maxOffset at velocityY. Returns true when frames were posted. Returns false when
     * the scroller had nothing to do, and in that case onFlingFinished runs at once.
     */
    final boolean fling(CoordinatorLayout parent, V layout, int minOffset, int maxOffset, float velocityY) {
        if (this.flingRunnable != null) {
            layout.removeCallbacks(this.flingRunnable);
            this.flingRunnable = null;
        }

        if (this.scroller == null) {
            this.scroller = new OverScroller(layout.getContext());
        }

        // Only the Y axis moves; the X start, velocity and bounds are all 0.
        this.scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(velocityY), 0, 0, minOffset, maxOffset);
        if (this.scroller.computeScrollOffset()) {
            this.flingRunnable = new FlingRunnable(parent, layout);
            ViewCompat.postOnAnimation(layout, this.flingRunnable);
            return true;
        } else {
            this.onFlingFinished(parent, layout);
            return false;
        }
    }

    /**
     * Moves the header by -dy, capped at maxOffset, and returns the amount consumed. Example:
     * current -50, dy 30, range [-200, 0] and no over-scroll give a new offset of -80 and consumed
     * 30, and headerConsumedY drops by 30.
     */
    protected final int scroll(CoordinatorLayout parent, V header, int dy, int minOffset, int maxOffset, int overScrollOffset) {
        int curOffset = getTopBottomOffsetForScrollingSibling();
        int consumed = 0;
        if (CollapseUtils.debugEnabled) {
            VLogUtils.d("HeaderBehavior", "scroll-pre: sb = " + new StringBuffer()
                    .append("dy " + " = " + dy + ";")
                    .append("curOffset " + " = " + curOffset + ";")
                    .append("minOffset " + " = " + minOffset + ";")
                    .append("maxOffset " + " = " + maxOffset + ";")
                    .append("overScrollOffset " + " = " + overScrollOffset + ";")
                    .append("newOffsetTo " + " = " + (curOffset + -dy) + ";"));
        }
        // Nothing moves when the range is empty (minOffset 0) or when the current offset is
        // already below minOffset.
        if (minOffset != 0 && curOffset >= minOffset) {
            int newOffset = curOffset + -dy;
            // With an over-scroll allowance, scrolling only runs while the header is still below
            // maxOffset. The clamp range is widened by overScrollOffset, but Math.min already
            // keeps the target at or under maxOffset.
            if(overScrollOffset == 0 || curOffset < maxOffset) {
                // The buffer is always created but is only filled and logged when debugging is on.
                StringBuffer sb = new StringBuffer();
                if (CollapseUtils.debugEnabled) {
                    final int curOffsetPre = getTopBottomOffsetForScrollingSibling();
                    sb.append("mHeaderConsumedY " + " = " + headerConsumedY + ";");
                    sb.append("\u3010" + "curOffsetPre "+" = "+curOffsetPre + ";");
                    sb.append("\tnewOffset-Calc " + " = " + newOffset + "=\u3010" + curOffset + ", " + (-dy) + "\u3011;");
                    sb.append("\tnewOffset-Real " + " = " + "{" + Math.min(newOffset, maxOffset) + " <== \u3010" + (minOffset) + "," + (maxOffset) + "\u3011}" + ";");
                }
                consumed = setHeaderTopBottomOffset(parent, header, Math.min(newOffset, maxOffset), minOffset, maxOffset + overScrollOffset);
                headerConsumedY += -1 * consumed;
                if (CollapseUtils.debugEnabled) {
                    VLogUtils.d("HeaderBehavior", "scroll-aft-1: sb = " + sb
                            .append("\t"+"\u3010" + "curOffsetAft " + " = "+getTopBottomOffsetForScrollingSibling() + ";")
                            .append("mHeaderConsumedY " + " = " + headerConsumedY + ";"+"\u3011")
                            .append("\tconsumed " + " = "+consumed + ";")
                            .append("\tminOffset " + " = "+minOffset + ";")
                            .append("maxOffset " + " = "+maxOffset + ";")
                            .append("overScrollOffset " + " = "+overScrollOffset + ";"));
                }
            }
        }
        return consumed;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        coordinatorLayout = (VCoordinatorLayout) parent;
        if (!isHeaderScrollEnabled(parent)) {
            return false;
        }
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Moves for a pointer that is not in the event are ignored.
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }
                final int y = (int) ev.getY(activePointerIndex);
                // dy is positive when the finger moves up, which scroll() turns into a more
                // negative offset, within getMaxDragOffset(child)..0.
                int dy = lastMotionY - y;
                lastMotionY = y;
                boolean shouldIgnoredrag = shouldBlockNestedScroll(child);
                if (!shouldIgnoredrag) {
                    scroll(parent, child, dy, getMaxDragOffset(child), 0, 0);
                }
                break;
            }
            // When a pointer lifts, tracking switches to the other of the first two pointers:
            // index 1 if index 0 lifted, otherwise index 0. Adding 0.5 rounds its Y.
            case MotionEvent.ACTION_POINTER_UP:
                int actionIndex = ev.getActionIndex();
                int pId = ev.getPointerId(actionIndex == 0 ? 1 : 0);
                activePointerId = pId;
                lastMotionY = (int) (ev.getY(actionIndex == 0 ? 1 : 0) + 0.5F);
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give the velocity in pixels per second for the fling.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = velocityTracker.getYVelocity(activePointerId);

                    int fling = 0;
                    boolean shouldIgnoredrag = shouldBlockNestedScroll(child);
                    if (!shouldIgnoredrag) {
                        // The fling may travel from -getScrollRangeForDragFling(child) up to 0;
                        // the release counts as handled even when the fling is blocked.
                        fling =
                                -getScrollRangeForDragFling(child); //  scroll的最小偏移
                        fling(parent, child, fling, 0, yVelocity);
                    }
                    handled = true;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Up falls through to here, so both up and cancel end the drag and recycle the
                // tracker.
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // After up or cancel the tracker is already null, so only other actions are recorded here.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // Consumes the event while a drag is active or when a release was handled.
        return isDragging || handled;
    }
}
