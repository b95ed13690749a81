/*
 * A layout that lets one child view be dragged past its top or bottom edge with damping, and
 * springs the child back when the finger lifts or when a fling reaches an edge. dispatchTouchEvent
 * sends each event first through reboundDispatchTouchEvent, which decides whether the child sees
 * it and updates the translation through the inner ReboundController. It then sends the same event
 * through detectGesture, which tracks focus, tap slop and velocity, and on up or cancel starts a
 * fling or a spring-back. computeScroll advances the scroller and feeds its positions back into
 * transContent. mMoveDistance, the child's current translationY, is the state all of these share.
 * Nothing happens until setReboundView and a non-zero mode are set.
 */
package com.vivo.ic.webview.rebound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.vivo.ic.webview.LogUtils;
import com.vivo.ic.webview.rebound.sybenix.nestedScroll.ScrollUtils;
import overscroll.ReboundOverScroller2;

/**
 * Rebound layout
 */

public class ReboundLayout extends FrameLayout {

    /**
     * With this mode, dispatchTouchEvent and computeScroll hand everything straight to
     * FrameLayout.
     */
    public static final int REBOUND_CLOSE = 0;

    /** Support top rebound */
    public static final int REBOUND_ENABLE_TOP = 1;

    /** Support bottom rebound */
    public static final int REBOUND_ENABLE_BOTTOM = 2;

    /** Support both top and bottom rebound */
    public static final int REBOUND_ENABLE_ALL = 3;

    /** Mode mask. */
    private static final int REBOUND_MASK = REBOUND_ENABLE_TOP | REBOUND_ENABLE_BOTTOM;

    private static final String TAG = "ReboundLayout";

    /**
     * Scaled touch slop in pixels. It is the threshold for starting an edge drag and also the
     * tolerance passed to the ScrollUtils edge checks.
     */
    private final int mTouchSlop;

    /** Max rebound height when the content is pulled down at the top */
    private float mMaxOverScrollTopHeight;

    /** Max rebound height when the content is pulled up at the bottom */
    private float mMaxOverScrollBottomHeight;

    /**
     * Squared slop, so detectGesture can compare squared focus displacement without a square root.
     */
    private final int mTouchSlopSquare;

    /** True when the detector is in a tap. */
    private boolean mAlwaysInTapRegion;

    /**
     * Obtained lazily on the first event in detectGesture, and recycled and nulled on up or
     * cancel.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Upper bound passed to computeCurrentVelocity, which works in pixels per second here.
     */
    private final int mMaximumFlingVelocity;

    /**
     * Minimum fling speed, checked in detectGesture on up and again in onFingerFlingY.
     */
    private final int mMinimumFlingVelocity;

    /**
     * Together with mTouchY, the reference point for drag distances. It is reset on down, when an
     * edge drag starts, and when the translation returns to zero.
     */
    private float mTouchX;

    private float mTouchY;

    /**
     * Last handled distance on the y axis, relative to the point where the current drag started
     */
    private float mLastDistanceY;

    /**
     * Runs both flings and spring-backs; computeScroll reads its currY each frame.
     */
    private ReboundOverScroller2 mScroller;

    /**
     * The move event as delivered, kept only as the template for the synthetic cancel and down
     * events.
     */
    private MotionEvent mLastMoveEvent;

    /**
     * A copy obtained on each ACTION_DOWN, with the previous copy recycled first; it is the down
     * event passed to onFingerFlingY.
     */
    private MotionEvent mCurrentDownEvent;

    private View mReboundView;

    /**
     * Raw value as set; getReboundMode masks it to the two edge bits.
     */
    private int mReboundMode = REBOUND_CLOSE;

    /**
     * Set on down and cleared by the first move, so a running scroller is aborted at most once per
     * gesture.
     */
    private boolean mNeedStartScroll = false;

    /**
     * True while a fling-to-edge spring-back runs. overScroll sets it, computeScroll clears it
     * when the scroller stops, and it blocks new flings in onFingerFlingY.
     */
    private boolean mIsOverScrollTriggered = false;

    /**
     * True while the release spring-back after a drag runs. It is set in onUp and cleared when the
     * scroller stops, and it keeps computeScroll from starting a fling over-scroll meanwhile.
     */
    private boolean mIsOverDragTriggered = false;

    /**
     * Focus at the last accepted move.
     */
    private float mLastFocusX;

    private float mLastFocusY;

    /**
     * Focus at down or at the last pointer change, the origin of the tap-slop test.
     */
    private float mDownFocusX;

    private float mDownFocusY;

    /**
     * Previous scroller currY. It is reset to 0 before each fling or drag spring-back, so
     * computeScroll's dy is the change per frame.
     */
    private int mLastScrollY;

    /** Current translation of the rebound view on the y axis */
    private float mMoveDistance;

    /**
     * True while this layout owns the vertical drag and translates the child instead of just
     * forwarding moves.
     */
    private boolean mIntercepted = false;
    
    /**
     * These two flags are set by reboundDispatchTouchEvent on up or cancel. onUp reads them later
     * in the same dispatch, because detectGesture runs second.
     */
    private boolean mWillReboundTop = false;

    private boolean mWillReboundBottom = false;

    /**
     * Keeps one gesture from sending more than one synthetic down when the translation reaches
     * zero.
     */
    private boolean mDownEventSent = false;

    private ReboundController mReboundController;

    private OverScrollDistanceListener mOverScrollDistanceListener;

    /**
     * Notified from transContent each time a new translation is accepted.
     */
    public interface OverScrollDistanceListener {

        /**
         * distance is the absolute new translation. overScrollTop reflects the sign of the
         * translation before the change.
         */
        public void onDistanceChanged(float distance, boolean springBack, boolean overScrollTop);

    }

    public ReboundLayout(Context context) {
        this(context, null);
    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both maximum heights default to half the height that ScrollUtils.getWindowHeight reports;
     * the setters can change them later.
     */
    public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTouchSlopSquare = mTouchSlop * mTouchSlop;
        mMaximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        mMaxOverScrollTopHeight = ScrollUtils.getWindowHeight(getContext()) / 2f;
        mMaxOverScrollBottomHeight = mMaxOverScrollTopHeight;
        mReboundController = new ReboundController();
        mScroller = new ReboundOverScroller2(context);
    }

    /**
     * Non-static inner class, so it reads and writes the outer layout's fields, mMoveDistance and
     * mScroller among them.
     */
    public class ReboundController {

        /**
         * The top is being pulled down.
         */
        private static final int PULLING_TOP_DOWN = 0;

        /**
         * The bottom is being pulled up.
         */
        private static final int PULLING_BOTTOM_UP = 1;

        /**
         * onScroll divides each drag step by zoom * (translation / max) ^ pow + fix. With these
         * defaults the divisor is 2 at rest and 4*0.25+2 = 3 at half of the maximum, so resistance
         * grows as the pull lengthens.
         */
        private static final float COEFF_ZOOM_DEFAULT = 4;

        private static final float COEFF_POW_DEFAULT = 2;

        private static final float COEFF_FIX_DEFAULT = 2;

        private float mCoeffZoom = COEFF_ZOOM_DEFAULT;

        // Customize the method of pulling damping calculation
        private float mCoeffPow = COEFF_POW_DEFAULT;

        private float mCoeffFix = COEFF_FIX_DEFAULT;

        /** Mark dragging top separately by default */
        private int state = PULLING_TOP_DOWN;

        /**
         * Captured on down: whether the child was at its top, or for the next flag its bottom,
         * when the finger went down. onFingerFlingY uses them to skip flings toward that edge.
         */
        private boolean mPreventTopOverScroll = false;

        private boolean mPreventBottomOverScroll = false;

        private ReboundController() {
        }

        private void onDown() {
            mPreventTopOverScroll = ScrollUtils.isViewToTop(getTargetView(), getTouchSlop());
            mPreventBottomOverScroll = ScrollUtils.isViewToBottom(getTargetView(), getTouchSlop());
        }

        private void abortScroller() {
            // Aborts only an unfinished animation.
            if (mScroller != null && !mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        }

        /**
         * Called when the finger lifts. If the content was pulled over an edge, spring it back to
         * the origin.
         */
        private void onUp() {
            LogUtils.d(TAG, "onUp");
            // A spring-back starts only if the child is displaced and the up ended an intercepted
            // drag. Setting mIsOverDragTriggered makes computeScroll apply each currY directly
            // through transContent until the scroller stops.
            if (mMoveDistance != 0
                    && (mWillReboundTop || mWillReboundBottom)) {
                LogUtils.d(TAG, "onUp -moveDistance" + mMoveDistance);
                mIsOverDragTriggered = true;
                mLastScrollY = 0;
                mScroller.springBack((int)mMoveDistance, 0, 0);
                postInvalidateOnAnimation();
            }
            // Cleared in every case, so a later up that never intercepted cannot reuse a stale
            // edge flag.
            mWillReboundTop = false;
            mWillReboundBottom = false;
        }

        private void onPreFling(float velocityY) {
            LogUtils.d(TAG, "onPreFling==" + velocityY);
            mLastScrollY = 0;
            // The velocity is negated, so a downward finger fling moves currY downward (negative).
            // The range is unbounded, so the fling is stopped by computeScroll's edge checks
            // rather than by scroller limits.
            mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE,
                    Integer.MAX_VALUE);
            ReboundLayout.this.invalidate();
        }

        /**
         * While the child is displaced, a step back toward rest is used to shrink the translation,
         * clamped at 0 so it never crosses to the other side. Example: translation 30 and dy -50
         * give max(0, -20) = 0, and true is returned. These steps are not damped, unlike onScroll.
         */
        private boolean onPreScroll(int dy) {
            LogUtils.d(TAG, "onPreScroll = " + dy + ", mMoveDistance = " + mMoveDistance);
            if (dy < 0 && mMoveDistance > 0) { // move the content back toward the origin first
                transContent((int)Math.max(0, dy + mMoveDistance), false);
                return true;
            } else if (dy > 0 && mMoveDistance < 0) {
                transContent((int)Math.min(0, dy + mMoveDistance), false);
                return true;
            }
            return false;
        }

        /**
         * Move the content by a damped amount of the gesture distance
         */
        private void onScroll(float dy) {
            LogUtils.d(TAG, "onScroll = " + dy + ", mMoveDistance = " + mMoveDistance);
            if (dy == 0) {
                return;
            }

            float drawTotalDistance;
            if (dy > 0) {
                drawTotalDistance = mMaxOverScrollTopHeight;
            } else {
                drawTotalDistance = mMaxOverScrollBottomHeight;
            }
            // Guards the ratio in the damping formula against a zero maximum for this direction.
            if (drawTotalDistance == 0) {
                return;
            }
            // The int cast truncates the damped step. At the default divisor of 2 a 1-pixel step
            // becomes 0, so very slow drags move nothing. Example: max 1000, translation 500, dy
            // 10 gives 10/3 = 3.
            dy = (int)(dy / (mCoeffZoom * (float)Math.pow(mMoveDistance / drawTotalDistance, mCoeffPow)
                    + mCoeffFix));

            // transContent may reject the new value if it passes the maximum, which leaves the
            // translation where it was.
            transContent(mMoveDistance + dy, false);
        }

        /**
         * Abort scrolling when gesture begins
         */
        private void onStartScroll() {
            abortScroller();
            mNeedStartScroll = false;
        }

        /**
         * Start a fling when the finger leaves fast enough
         */
        public void onFingerFlingY(MotionEvent downEvent, MotionEvent upEvent, float velocityY) {
            LogUtils.d(TAG, "onFingerFlingY");
            int moveY = (int)(upEvent.getY() - downEvent.getY());
            // flip over and cancel
            if (moveY < -getTouchSlop() && mPreventBottomOverScroll) {
                return;
            }
            // flip down and cancel
            if (moveY > getTouchSlop() && mPreventTopOverScroll) {
                return;
            }
            if (!mIsOverScrollTriggered && Math.abs(velocityY) >= mMinimumFlingVelocity) {
                onPreFling(velocityY);
            }
        }

        private boolean isStatePBU() {
            return PULLING_BOTTOM_UP == state;
        }

        private boolean isStatePTD() {
            return PULLING_TOP_DOWN == state;
        }

        /**
         * Mark that the bottom is being pulled up.
         */
        private void setStatePBU() {
            this.state = PULLING_BOTTOM_UP;
        }

        private void setStatePTD() {
            this.state = PULLING_TOP_DOWN;
        }

        private int getTouchSlop() {
            return mTouchSlop;
        }

        /**
         * The offset is only logged; the spring-back always uses the scroller's own velocity.
         */
        private void overScroll(int offset) {
            LogUtils.d(TAG, "overScroll = offset = " + offset);
            mIsOverScrollTriggered = true;
            doSpringBack(offset);
        }

        /**
         * Spring the content back to the origin, keeping the scroller's current velocity
         *
         * @param offset over-scroll distance, only logged
         */
        private void doSpringBack(float offset) {
            // The current velocity is read before springBack restarts the scroller, and passed
            // negated so the spring-back keeps the fling's momentum.
            int velocity = (int)mScroller.getCurrVelocityY();
            LogUtils.d(TAG, "doSpringBack , offset = " + offset + " velocity=" + velocity);
            mScroller.springBack(0, 0, -velocity);
            postInvalidateOnAnimation();
            // Runs one scroller step right after the restart, before the next computeScroll.
            mScroller.computeScrollOffset();
        }

        /**
         * Returns the rebound view
         */
        private View getTargetView() {
            return mReboundView;
        }

        /**
         * Move the rebound view by setTranslationY
         */
        private void transContent(float distance, boolean springBack) {
            // The target is rejected when its edge is disabled by the mode, or when it exceeds
            // that edge's maximum. Example: mode TOP only (1) and distance -5 give (1 & 2) == 0,
            // so it returns. && binds tighter than ||, so each line is one complete condition.
            LogUtils.d(TAG, "transContent : distance = " + distance);
            if ((getReboundMode() & REBOUND_ENABLE_TOP) == 0 && distance > 0
                    || (getReboundMode() & REBOUND_ENABLE_BOTTOM) == 0 && distance < 0) {
                return;
            } else if (distance > 0 && distance > mMaxOverScrollTopHeight
                    || distance < 0 && Math.abs(distance) > mMaxOverScrollBottomHeight) {
                return;
            }
            // The listener runs before mMoveDistance is updated, so mMoveDistance > 0 here still
            // holds the previous sign.
            if (mOverScrollDistanceListener != null) {
                mOverScrollDistanceListener.onDistanceChanged(Math.abs(distance), springBack,
                        mMoveDistance > 0);
            }
            // Stored even when there is no target view, so the controller's bookkeeping stays
            // consistent.
            mMoveDistance = distance;
            if (getTargetView() != null) {
                getTargetView().setTranslationY(mMoveDistance);
            }
        }

    }

    /**
     * Collect gesture information
     */
    private void detectGesture(MotionEvent ev) {
        // Works out the focal point as the average of all pointers, leaving out the one being
        // lifted on ACTION_POINTER_UP.
        final int action = ev.getAction();
        final boolean pointerUp =
                (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        float sumX = 0;
        float sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) {
                continue;
            }
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }

        // The lifted pointer is excluded from the average. With two pointers and one lifting, div
        // is 1 and the focus is the remaining finger. POINTER_UP implies at least two pointers, so
        // div is never zero.
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;
        // Determine focal point
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_POINTER_DOWN:
                // Both the last and down focus are reset, so the focus jump from a pointer change
                // is not read as movement.
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int fp = ev.getActionIndex();
                int fp0id = ev.getPointerId(fp);
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                // Velocities come in pixels per 1000 ms, capped at the maximum fling velocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                float fp0xvel = mVelocityTracker.getXVelocity(fp0id);
                float fp0yvel = mVelocityTracker.getYVelocity(fp0id);
                for (int i = 0; i < count; i++) {
                    if (i == fp) {
                        continue;
                    }
                    final int id = ev.getPointerId(i);
                    // Dot product of the lifting pointer's velocity with each remaining pointer's
                    // velocity. A negative value means they moved in opposite directions.
                    final float velocity =
                            fp0xvel * mVelocityTracker.getXVelocity(id)
                                    + fp0yvel * mVelocityTracker.getYVelocity(id);
                    // Consider two fingers moving in the reverse direction to be finger-removal operation
                    if (velocity < 0) {
                        // Clearing the tracker drops the stale samples, so this multi-finger
                        // movement cannot produce a fling on up.
                        mVelocityTracker.clear();
                        return;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;

                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                // The copy outlives the dispatch, so onFingerFlingY can compare it with the up
                // event.
                mCurrentDownEvent = MotionEvent.obtain(ev);
                mAlwaysInTapRegion = true;
                // Edge state is captured here, after reboundDispatchTouchEvent has already
                // forwarded the down to the child.
                mReboundController.onDown();
                break;

            case MotionEvent.ACTION_MOVE:
                final float scrollX = mLastFocusX - focusX;
                final float scrollY = mLastFocusY - focusY;
                if (mAlwaysInTapRegion) {
                    final int deltaX = (int)(focusX - mDownFocusX);
                    final int deltaY = (int)(focusY - mDownFocusY);
                    // Squared distance from the down focus. Example: slop 8 gives 64, and a move
                    // of (6, 6) gives 72 > 64, so the gesture leaves the tap region.
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    if (distance > mTouchSlopSquare) {
                        mLastFocusX = focusX;
                        mLastFocusY = focusY;
                        mAlwaysInTapRegion = false;
                    }
                } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Velocity of the pointer at index 0 only.
                int pointerId = ev.getPointerId(0);
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                float velocityY = mVelocityTracker.getYVelocity(pointerId);
                if (Math.abs(velocityY) > mMinimumFlingVelocity) {
                    mReboundController.onFingerFlingY(mCurrentDownEvent, ev, velocityY);
                }

                // Runs after the fling check and reads the mWillRebound flags that
                // reboundDispatchTouchEvent set earlier in the same dispatch.
                mReboundController.onUp();

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel never flings, but a displaced child still springs back.
                mAlwaysInTapRegion = false;
                mReboundController.onUp();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Rebound Event Processing
     *
     * @param ev
     * @return whether the event was handled
     */
    private boolean reboundDispatchTouchEvent(MotionEvent ev) {
        // The switch uses the unmasked action, so pointer down and up events carry index bits and
        // fall to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mNeedStartScroll = true;
                mDownEventSent = false;
                mIntercepted = false;
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mLastDistanceY = 0;
                // The child still sees the real down so it can start its own handling. True is
                // returned regardless so the layout keeps receiving the stream.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastMoveEvent = ev;
                float distanceX = ev.getX() - mTouchX;
                float distanceY = ev.getY() - mTouchY;
                // The step since the last handled position, positive when the finger moves down.
                // It is offered first to undo any existing translation.
                boolean consumed = mReboundController.onPreScroll((int)(distanceY - mLastDistanceY));

                // Abort the last container scroller when the first action begins
                if (mNeedStartScroll) {
                    mReboundController.onStartScroll();
                }
                // Intercept when the move was used to bring the content back toward the origin
                if (consumed) {
                    mLastDistanceY = distanceY;
                    mIntercepted = true;
                    // The translation is back at rest. The reference point moves to here,
                    // interception stops, and a synthetic down lets the child resume scrolling
                    // from this point.
                    if (mMoveDistance == 0) {
                        // 重置DownEvent发送的坐标点,确保移动终点=起点时也能正常移动.
                        mTouchX = ev.getX();
                        mTouchY = ev.getY();
                        mIntercepted = false;
                        mDownEventSent = true;
                        sendDownEvent();
                    }
                    return true;
                }
                // Dispatch the event when a rebound item is not enabled
                if (distanceY > 0 && ScrollUtils.isViewToTop(mReboundView, mReboundController.getTouchSlop()) && (
                        getReboundMode() & REBOUND_ENABLE_TOP) <= 0) {
                    return super.dispatchTouchEvent(ev);
                } else if (distanceY < 0
                        && ScrollUtils.isViewToBottom(mReboundView, mReboundController.getTouchSlop()) && (
                        REBOUND_ENABLE_BOTTOM & getReboundMode()) <= 0) {
                    return super.dispatchTouchEvent(ev);
                }
                // Start intercepting a vertical drag beyond the touch slop at the top or bottom
                if (!mIntercepted && Math.abs(distanceX) <= Math.abs(distanceY) && Math.abs(distanceY)
                        > mReboundController.getTouchSlop()) {
                    if (distanceY > 0 && ScrollUtils.isViewToTop(mReboundView,
                            mReboundController.getTouchSlop())) {
                        mReboundController.setStatePTD();
                        mTouchX = ev.getX();
                        mTouchY = ev.getY();
                        mLastDistanceY = 0;
                        sendCancelEvent();
                        mIntercepted = true;
                        return true;
                    } else if (distanceY < 0 && ScrollUtils.isViewToBottom(mReboundView,
                            mReboundController.getTouchSlop())) {
                        mReboundController.setStatePBU();
                        mTouchX = ev.getX();
                        mTouchY = ev.getY();
                        mLastDistanceY = 0;
                        mIntercepted = true;
                        sendCancelEvent();
                        return true;
                    }
                }

                if (mIntercepted) {
                    if (mReboundController.isStatePTD()) {
                        // The child also gets the move once the finger has gone back past the slop
                        // or the child has left its edge. The translation is updated by the damped
                        // step either way.
                        if (distanceY < -mReboundController.getTouchSlop() || !ScrollUtils.isViewToTop(
                                mReboundView, mReboundController.getTouchSlop())) {
                            super.dispatchTouchEvent(ev);
                        }
                        mReboundController.onScroll(distanceY - mLastDistanceY);
                        mLastDistanceY = distanceY;
                    } else if (mReboundController.isStatePBU()) {
                        if (distanceY > mReboundController.getTouchSlop() || !ScrollUtils.isViewToBottom(
                                mReboundView, mReboundController.getTouchSlop())) {
                            super.dispatchTouchEvent(ev);
                        }
                        mReboundController.onScroll(distanceY - mLastDistanceY);
                        mLastDistanceY = distanceY;
                    }
                    // The drag has brought the child back to rest, so a single synthetic down
                    // hands the gesture back.
                    if (mMoveDistance == 0 && !mDownEventSent) {
                        mDownEventSent = true;
                        sendDownEvent();
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the layout never intercepted and nothing is displaced, the child gets the
                // normal up or cancel. Otherwise it does not, and the edge flag is set for onUp.
                if (!mIntercepted && mMoveDistance == 0) {
                    return super.dispatchTouchEvent(ev);
                }

                if (mReboundController.isStatePTD()) {
                    mWillReboundTop = true;
                } else if (mReboundController.isStatePBU()) {
                    mWillReboundBottom = true;
                }
                mIntercepted = false;
                return true;
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Send Cancel Event
     */
    private void sendCancelEvent() {
        // Returns when no move has been seen yet in this layout.
        if (mLastMoveEvent == null) {
            return;
        }
        MotionEvent last = mLastMoveEvent;
        // Built from the last move with its time pushed ahead by the long-press timeout. It goes
        // only to the children through super, not back through this layout's rebound handling.
        MotionEvent e = MotionEvent.obtain(last.getDownTime(),
                last.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(e);
    }

    /**
     * Send ACTION_DOWN
     */
    private void sendDownEvent() {
        // The synthetic down keeps the original downTime and sits at the last move's position, so
        // the child restarts from where the finger is now.
        final MotionEvent last = mLastMoveEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        if (getReboundMode() == REBOUND_CLOSE) {
            super.computeScroll();
            return;
        }
        // Once the scroller stops, both phase flags clear, which ends the current fling or drag
        // spring-back.
        if (mScroller == null || mScroller.isFinished() || !mScroller
                .computeScrollOffset()) {
            mIsOverScrollTriggered = false;
            mIsOverDragTriggered = false;
            return;
        }

        int currY = mScroller.getCurrY();
        // The frame delta is in scroller coordinates; negative means moving down, matching the
        // negated fling velocity.
        int dy = currY - mLastScrollY;
        mLastScrollY = currY;

        // Start the over-scroll rebound when a fling reaches an edge the child can no longer
        // scroll past, the same below
        if (!mIsOverScrollTriggered && dy < 0 && mMoveDistance >= 0 && !ScrollUtils.canChildScrollDown(
                mReboundView) && !mIsOverDragTriggered) {
            LogUtils.d(TAG, "ORIENTATION_DOWN overScroll");
            mReboundController.overScroll(dy);
        } else if (!mIsOverScrollTriggered && dy > 0 && mMoveDistance <= 0 && !ScrollUtils
                .canChildScrollUp(mReboundView) && !mIsOverDragTriggered) {
            LogUtils.d(TAG, "ORIENTATION_UP overScroll");
            mReboundController.overScroll(dy);
        } else if (mIsOverScrollTriggered) {
            // Clamp the over-scroll to the maximum heights
            if (currY > 0 && currY > mMaxOverScrollTopHeight) {
                mReboundController.transContent(mMaxOverScrollTopHeight, true);
                mScroller.springBack((int)mMoveDistance, 0, 0);

            } else if (currY < 0 && Math.abs(currY) > mMaxOverScrollBottomHeight) {

                mReboundController.transContent(-mMaxOverScrollBottomHeight, true);
                mScroller.springBack((int)mMoveDistance, 0, 0);
            } else {
                mReboundController.transContent(currY, true);
            }
        } else if (mIsOverDragTriggered) {
            // A drag spring-back follows currY directly, reported to the listener with springBack
            // false.
            mReboundController.transContent(currY, false);
        }

        // Asks for another frame so computeScroll keeps running until the scroller finishes.
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getReboundMode() == REBOUND_CLOSE || mReboundView == null) {
            return super.dispatchTouchEvent(ev);
        }

        // The order matters: reboundDispatchTouchEvent sets the up-time edge flags that
        // detectGesture's call to onUp then reads.
        boolean handled = reboundDispatchTouchEvent(ev);

        detectGesture(ev);
        return handled;
    }

    /**
     * @return rebound mode
     */
    public int getReboundMode() {
        // Only the two edge bits count. Example: setReboundMode(7) gives 3, and 4 gives
        // REBOUND_CLOSE.
        return mReboundMode & REBOUND_MASK;
    }

    /**
     * @return the rebound view
     */
    public View getReboundView() {
        return mReboundView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Aborts any unfinished fling or spring-back when the view leaves the window.
        mReboundController.abortScroller();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scroller is created in the constructor; this only creates it if it is still missing.
        // onUp and onPreFling use it without a null check.
        if (mScroller == null) {
            mScroller = new ReboundOverScroller2(getContext());
        }
    }

    /**
     * Resets the translation of the rebound view once the scroller has finished.
     */
    public void resetRebound() {
        // Acts only once the scroller has finished, so it never fights a running animation. The
        // listener is not told about this reset.
        if (mReboundView != null && mScroller != null && mMoveDistance != 0 && mScroller.isFinished()) {
            mMoveDistance = 0;
            getReboundView().setTranslationY(mMoveDistance);
        }
    }

    /**
     * 设置滑动子控件
     */
    public void setReboundView(View view) {
        // Until this is set, dispatchTouchEvent passes every event straight to FrameLayout.
        mReboundView = view;
    }

    /**
     * 设置滑动类型
     */
    public void setReboundMode(int mode) {
        // Any int is stored; only the bits masked by getReboundMode take effect.
        mReboundMode = mode;
    }

    /**
     * This value is used both as the translation limit in transContent and as the scale of
     * onScroll's damping ratio. Zero stops onScroll in that direction.
     */
    public void setMaxOverScrollTopHeight(float height) {
        mMaxOverScrollTopHeight = height;
    }

    public void setMaxOverScrollBottomHeight(float height) {
        mMaxOverScrollBottomHeight = height;
    }

    /**
     * @param listener OverScrollDistanceListener
     */
    public void setOverScrollDistanceListener(OverScrollDistanceListener listener) {
        // Invoked from transContent before the child is moved; null disables notifications.
        mOverScrollDistanceListener = listener;
    }

}
