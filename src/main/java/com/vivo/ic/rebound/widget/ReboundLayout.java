/*
 * A FrameLayout that lets one chosen child view (set with setReboundView) be pulled past its top
 * or bottom edge by translating it, then springs it back with a ReboundOverScroller2.
 * dispatchTouchEvent sends each event first through reboundDispatchTouchEvent, which decides
 * whether to take over a vertical drag, cancel or re-send the children's gesture, and feed damped
 * steps to the inner ReboundController. It then calls detectGesture, which tracks velocity and, on
 * release, asks the controller to start a fling or a spring back. computeScroll reads the scroller
 * each frame and turns its position into a translation through transContent, which enforces the
 * mode bits and the maximum heights. The shared state is mMoveDistance (the current translation)
 * together with the interception flags and the rebound flags; none of this runs while the mode is
 * REBOUND_CLOSE or no view is set.
 */
package com.vivo.ic.rebound.widget;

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

public class ReboundLayout extends FrameLayout {
    private static final String TAG = "ReboundLayout";

    /**
     * 回弹关闭
     */
    public static final int REBOUND_CLOSE = 0x0;
    /**
     * 顶部回弹开启
     */
    public static final int REBOUND_ENABLE_TOP = 0x01;
    /**
     * 底部回弹开启
     */
    public static final int REBOUND_ENABLE_BOTTOM = 0x02;
    /**
     * 顶部底部回弹开启
     */
    public static final int REBOUND_ENABLE_ALL = REBOUND_ENABLE_TOP | REBOUND_ENABLE_BOTTOM;

    /**
     * 回弹模式掩码
     */
    private static final int REBOUND_MASK = REBOUND_ENABLE_TOP | REBOUND_ENABLE_BOTTOM;

    /**
     * Raw mode bits as passed to setReboundMode; getReboundMode masks them, so bits other than the
     * top and bottom bits have no effect.
     */
    private int mReboundMode = REBOUND_CLOSE;
    private View mReboundView;
    private ReboundOverScroller2 mScroller;

    /**
     * Private copy of the latest ACTION_DOWN, recycled when it is replaced; onFingerFlingY
     * measures the whole drag from it.
     */
    private MotionEvent mCurrentDownEvent;
    /**
     * Reference to the last MOVE seen by reboundDispatchTouchEvent; the synthetic DOWN and CANCEL
     * events copy its times and position.
     */
    private MotionEvent mLastMoveEvent;
    private VelocityTracker mVelocityTracker;
    private OverScrollDistanceListener mOverScrollDistanceListener;

    /**
     * Set on every DOWN so that the first MOVE of a gesture aborts any spring animation still
     * running.
     */
    private boolean mNeedStartScroll = false;
    /**
     * True while a fling that reached an edge is being turned into a spring back; computeScroll
     * clears it once the scroller stops.
     */
    private boolean mIsOverScrollTriggered = false;
    /**
     * True after a drag release has started a spring back; computeScroll then copies the scroller
     * position straight into the translation and skips edge detection.
     */
    private boolean mIsOverDragTriggered = false;
    /**
     * True from DOWN until the focus point leaves the touch-slop circle.
     */
    private boolean mAlwaysInTapRegion;


    private boolean mIntercepted = false;   //判断是否接受事件
    private float mTouchX;  //触摸坐标x
    private float mTouchY;  //触摸坐标y

    private boolean mWillReboundTop = false;//是否准备向顶部回弹
    private boolean mWillReboundBottom = false;//是否准备向底部回弹
    /**
     * Ensures at most one synthetic DOWN is sent when a translation returns to zero during the
     * same gesture.
     */
    private boolean mDownEventSent = false;//是否已补发down事件

    private float mLastFocusX;
    private float mLastFocusY;
    private float mDownFocusX;
    private float mDownFocusY;

    private final int mTouchSlop;
    /**
     * Kept squared so the slop test compares squared distances and needs no square root.
     */
    private final int mTouchSlopSquare;
    private final int mMaximumFlingVelocity;
    private final int mMinimumFlingVelocity;

    /**
     * layout 最大拉伸距离 在顶部向下拉的时候
     */
    private float mMaxOverScrollTopHeight;
    /**
     * layout 最大拉伸距离 在底部向上拉的时候
     */
    private float mMaxOverScrollBottomHeight;


    /**
     * Scroller Y read on the previous frame; it is reset to 0 before every new fling or spring
     * back so that the first frame's delta is measured from the origin.
     */
    private int mLastScrollY;
    /**
     * The offsetY of the previous MOVE, so offsetY minus this value is the step of one event.
     */
    private float mLastDistanceY;
    /**
     * Current translationY of the rebound view: positive when pulled down at the top, negative
     * when pulled up at the bottom, 0 at rest.
     */
    private float mMoveDistance;
    private ReboundController mReboundController;

    public ReboundLayout(Context context) {
        this(context, null);
    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTouchSlopSquare = mTouchSlop * mTouchSlop;
        mMaximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        // Both limits default to the window height until the setters override them.
        mMaxOverScrollBottomHeight =
         mMaxOverScrollTopHeight = ScrollUtils.getWindowHeight(getContext());

         mReboundController = new ReboundController();
         mScroller = new ReboundOverScroller2(getContext());
    }

    public void setReboundView(View view) {
        this.mReboundView = view;
    }


    /**
     * An inner, non-static class, so it reads and writes the layout's fields and scroller
     * directly; it holds the drag direction and the damping coefficients.
     */
    public class ReboundController {
        private static final int PULLING_TOP_DOWN = 0;//向下移动状态值
        private static final int PULLING_BOTTOM_UP = 1;//向上移动状态值
        private static final float COEFF_ZOOM_DEFAULT = 4f;//阻尼系数
        private static final float COEFF_POW_DEFAULT = 2f;//阻尼系数
        private static final float COEFF_FIX_DEFAULT = 2f;//阻尼系数

        /**
         * Which edge the current drag pulls; reboundDispatchTouchEvent sets it when it takes over
         * a drag, and UP/CANCEL reads it to pick the rebound flag.
         */
        private int state = PULLING_TOP_DOWN;//状态变量


        private float mCoeffZoom = COEFF_ZOOM_DEFAULT;
        private float mCoeffPow = COEFF_POW_DEFAULT;
        private float mCoeffFix = COEFF_FIX_DEFAULT;

        /**
         * Both are recorded in onDown; onFingerFlingY skips the fling when the drag went toward an
         * edge at which the content already sat on touch down.
         */
        private boolean mPreventTopOverScroll = false;//按下时内容是否已在顶部
        private boolean mPreventBottomOverScroll = false;//按下时内容是否已在底部

        private ReboundController() {
        }

        /**
         * 根据滑动速度运行fling
         */
        private void onPreFling(float velocity) {
            LogUtils.d(TAG, "onPreFling==" + velocity);
            mLastScrollY = 0;
            // Velocity is negated for the scroller, and Y is unbounded in both directions, so only
            // the fling's own physics stop it; computeScroll watches the sign of each frame's
            // delta to notice when the content reaches an edge.
            mScroller.fling(0, 0, 0, (int) -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            invalidate();
        }


        /**
         * 回弹到原位，方向为当前速度相反方向
         */
        private void doSpringBack(float offset) {
            int velocity = (int) mScroller.getCurrVelocityY();
            LogUtils.d(TAG, "doSpringBack , offset = " + offset + " velocity=" + velocity);

            // Starts a spring back from position 0 with the negated current fling velocity; the
            // offset argument is only logged.
            mScroller.springBack(0, 0, -velocity);
            postInvalidateOnAnimation();
            mScroller.computeScrollOffset();//立刻计算 不然没值
        }

        private void abortScroller() {
            // Aborts only a running animation; it is a no-op when nothing is in flight.
            if (mScroller != null && !mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        }

        /**
         * 模拟实时拖尾的粘性效果
         * 当前偏移占 maxOverScrollY 的比例越大，步进越小
         *
         * @param offset  偏移量 正向或负向
         */
        private void onScroll(float offset) {
            LogUtils.d(TAG, "onScroll = " + offset + ", mMoveDistance = " + mMoveDistance);
            // A zero step changes nothing, and a zero limit would make the ratio below divide by
            // zero.
            if (offset == 0) return;
            float maxOverScrollY = offset > 0 ? mMaxOverScrollTopHeight : mMaxOverScrollBottomHeight;
            if (maxOverScrollY == 0) return;

            // Ratio of the current translation to the limit; squaring it with the default power
            // makes the sign of a bottom pull irrelevant.
            float beyondDistance = mMoveDistance / maxOverScrollY;
            // The step is divided by zoom·ratio^pow + fix. With defaults 4, 2 and 2, at rest the
            // divisor is 2, so a 30 px finger step moves 15 px; at half the limit it is 4·0.25+2 =
            // 3, so 30 px moves 10 px. The int cast truncates, so small steps can become 0.
            offset = (int) (offset / (mCoeffZoom * (float) Math.pow(beyondDistance, mCoeffPow) + mCoeffFix));

            // The new position accumulates on top of the current translation; transContent may
            // still refuse it.
            transContent(mMoveDistance + offset, false);
        }


        /**
         * 按下时记录内容是否已滑动到顶部或底部
         */
        private void onDown() {
            mPreventTopOverScroll = ScrollUtils.isViewToTop(getTargetView(), getTouchSlop());
            mPreventBottomOverScroll = ScrollUtils.isViewToBottom(getTargetView(), getTouchSlop());
        }

        /**
         * 用这个跳过小的移动
         */
        private int getTouchSlop() {
            return mTouchSlop;
        }

        /**
         * 内容已偏移时，反向滑动先将内容移回原位
         * 返回值为是否拦截
         */
        private boolean onPreScroll(int offset) {//区分 正负
            LogUtils.d(TAG, "onPreScroll = " + offset + ", mMoveDistance = " + mMoveDistance);
            // When the finger moves back toward rest while the view is translated, the step is
            // consumed one-to-one, with no damping, and clamped so it stops at zero instead of
            // crossing it: with mMoveDistance 40 and a step of -50, max(0, -10) gives 0.
            if ((offset < 0) && (mMoveDistance > 0)) {
                offset = (int) Math.max(0, mMoveDistance + offset);
                transContent(offset, false);
                return true;
            } else if ((offset > 0) && (mMoveDistance < 0)) {
                offset = (int) Math.min(0, mMoveDistance + offset);
                transContent(offset, false);
                return true;
            }
            // Returning false lets the caller go on to the normal intercept and dispatch logic.
            return false;
        }

        private boolean isStatePTD() {
            return PULLING_TOP_DOWN == state;
        }

        private boolean isStatePBU() {
            return PULLING_BOTTOM_UP == state;
        }

        private void setStatePTD() {
            state = PULLING_TOP_DOWN;
        }

        private void setStatePBU() {
            state = PULLING_BOTTOM_UP;
        }


        /**
         * 开始滚动 取消已有动画
         */
        private void onStartScroll() {
            this.abortScroller();
            // Cleared so that only the first MOVE after DOWN aborts the animation.
            mNeedStartScroll = false;
        }

        /**
         * mMoveDistance 归0动画
         */
        private void onUp() {
            LogUtils.d(TAG, "onUp");
            // The spring back runs only if the view is translated and UP/CANCEL already set a
            // rebound flag; dispatchTouchEvent calls reboundDispatchTouchEvent before
            // detectGesture, so the flags are set before they are read here.
            if (mMoveDistance != 0 && (mWillReboundTop || mWillReboundBottom)) {
                LogUtils.d(TAG, "onUp -moveDistance" + mMoveDistance);
                // This flag makes computeScroll feed the scroller position straight into the
                // translation until the scroller finishes.
                mIsOverDragTriggered = true;
                mLastScrollY = 0;
                mScroller.springBack((int)mMoveDistance, 0, 0);
                postInvalidateOnAnimation();
            }
            // Both flags are cleared on every call so the next gesture starts fresh.
            mWillReboundTop = false;
            mWillReboundBottom = false;
        }

        /**
         * 过度拉伸后回弹
         */
        private void overScroll(int offsetY) {
            LogUtils.d(TAG, "overScroll = offset = " + offsetY);
            // Set before the spring back starts, so later frames in computeScroll take the
            // clamping branch instead of detecting the edge again.
            mIsOverScrollTriggered = true;
            doSpringBack(offsetY);
        }

        /**
         * 移动内容 distance 为移动距离 区间为 ［-mMaxOverScrollBottomHeight，mMaxOverScrollTopHeight］
         * 超出区间或对应方向回弹关闭时不移动
         */
        private void transContent(float distance, boolean overFling) {
            LogUtils.d(TAG, "transContent : distance = " + distance);
            // A distance of 0 passes both checks, so returning to rest is always allowed.
            if (((getReboundMode() & REBOUND_ENABLE_TOP) == 0 && distance > 0) //关闭顶部
                    || ((getReboundMode() & REBOUND_ENABLE_BOTTOM) == 0 && distance < 0)) {//关闭底部
                return;
            }
            // A move past a limit is rejected as a whole, not clamped, so the translation stays at
            // the last accepted value.
            if ((distance > 0 && distance > mMaxOverScrollTopHeight)//有上限
                    || (distance < 0 && Math.abs(distance) > mMaxOverScrollBottomHeight)) {
                return;
            }

            if (mOverScrollDistanceListener != null) {
                // The direction flag is taken from mMoveDistance before it is updated below.
                mOverScrollDistanceListener.onDistanceChanged(Math.abs(distance), overFling, mMoveDistance > 0 ? true : false);
            }
            mMoveDistance = distance;
            if (getTargetView() != null) {
                getTargetView().setTranslationY(mMoveDistance);
            }
        }

        public void onFingerFlingY(MotionEvent downEvent, MotionEvent moveEvent, float velocityY) {
            LogUtils.d(TAG, "onFingerFlingY");
            // Total drag from the down event; positive means the finger moved down.
            int distance = (int) (moveEvent.getY() - downEvent.getY());
            if (distance < -getTouchSlop() && mPreventBottomOverScroll) {
                return;
            }
            if (distance > getTouchSlop() && mPreventTopOverScroll) {
                return;
            }
            // No fling starts while an edge spring back is already running, or when the speed is
            // below the minimum.
            if (!mIsOverScrollTriggered && (Math.abs(velocityY) >= mMinimumFlingVelocity)) {
                onPreFling(velocityY);
            }
        }

        private View getTargetView() {
            return mReboundView;
        }

    }


    public int getReboundMode() {
        // Masking limits the result to 0 to 3.
        return mReboundMode & REBOUND_MASK;
    }

    /**
     * 指定ReboundLayout 是否支持回弹效果
     */
    public void setReboundMode(int reboundMode) {
        this.mReboundMode = reboundMode;
    }

    @Override
    public void computeScroll() {
        // With rebound off, the default scroll behaviour runs and no flags are touched.
        if (getReboundMode() == REBOUND_CLOSE) {
            super.computeScroll();
            return;
        }
        // isFinished is checked before computeScrollOffset, which advances the scroller; when it
        // stops, both trigger flags are cleared, ending the cycle.
        if (mScroller == null || mScroller.isFinished() || !mScroller.computeScrollOffset()) {
            mIsOverScrollTriggered = false;
            mIsOverDragTriggered = false;
            return;
        }
        int currentY = mScroller.getCurrY();
        int dY = currentY - mLastScrollY;
        mLastScrollY = currentY;
        // A fling whose scroller Y is decreasing while the translation is not negative, and
        // ScrollUtils.canChildScrollDown returns false for the view, is handed to overScroll; the
        // next branch is the mirror case with an increasing Y and canChildScrollUp. Neither branch
        // runs while a spring back is active.
        if (!mIsOverScrollTriggered && dY < 0 && mMoveDistance >= 0 && !ScrollUtils.canChildScrollDown(mReboundView) && !mIsOverDragTriggered) {
            LogUtils.d(TAG,"ORIENTATION_DOWN overScroll");
            mReboundController.overScroll(dY);
        } else if (!mIsOverScrollTriggered && dY > 0 && mMoveDistance <= 0 && !ScrollUtils.canChildScrollUp(mReboundView) && !mIsOverDragTriggered) {
            LogUtils.d(TAG,"ORIENTATION_UP overScroll");
            mReboundController.overScroll(dY);
        } else if (mIsOverScrollTriggered) {
            //当顶部或者底部回弹 看是否超出阈值
            if (currentY > 0 && currentY > mMaxOverScrollTopHeight) {
                //强制赋值为最大拉伸距离
                this.mReboundController.transContent(mMaxOverScrollTopHeight, true);
                //强制原位回弹 回弹速度为0
                mScroller.springBack((int) mMoveDistance, 0, 0);
            } else if (currentY < 0 && Math.abs(currentY) > mMaxOverScrollBottomHeight) {
                // Mirror of the top case: the view is pinned at the bottom limit and a
                // zero-velocity spring back restarts from there.
                this.mReboundController.transContent(-mMaxOverScrollBottomHeight, true);
                mScroller.springBack((int) mMoveDistance, 0, 0);
            } else {
                // Within the limits the scroller Y becomes the translation directly, with
                // overFling true so the listener can tell fling-driven frames apart.
                this.mReboundController.transContent(currentY, true);
            }
        } else if (mIsOverDragTriggered) {
            // Spring back after a drag release: the scroller position drives the translation, with
            // overFling false.
            this.mReboundController.transContent(currentY, false);
        }
        // Requests another frame, so computeScroll keeps running until the scroller finishes.
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any animation so that no frames run after the view is detached.
        mReboundController.abortScroller();
    }

    /**
     * 返回回弹的View
     */
    public View getReboundView() {
        return mReboundView;
    }

    /**
     * 检测手势
     */
    private void detectGesture(MotionEvent event) {
        final int action = event.getAction();
        if (mVelocityTracker == null) {
            // Obtained lazily on the first event of a gesture and recycled on UP or CANCEL.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Focus is reset whenever the finger count changes, so the jump in the centroid is
                // not counted as movement.
                mLastFocusX = mDownFocusX = getFocusX(event);
                mLastFocusY = mDownFocusY = getFocusY(event);
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                mLastFocusX = mDownFocusX = getFocusX(event);
                mLastFocusY = mDownFocusY = getFocusY(event);
                // Units of 1000 give pixels per second, capped at the maximum fling velocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                final int count = event.getPointerCount();
                int actionIndex = event.getActionIndex();
                final int pId = event.getPointerId(actionIndex);

                final float velX = mVelocityTracker.getXVelocity(pId);
                final float velY = mVelocityTracker.getYVelocity(pId);

                for (int i = 0; i < count; i++) {
                    if (i == actionIndex) {
                        continue;
                    }
                    final int otherId = event.getPointerId(i);
                    final float otherVelX = mVelocityTracker.getXVelocity(otherId);
                    final float otherVelY = mVelocityTracker.getYVelocity(otherId);
                    // A negative dot product means a remaining finger moves against the lifted
                    // one; for example, (0,500)·(0,-300) = -150000, so the tracker is cleared and
                    // no conflicting velocity carries into a fling.
                    if (otherVelX * velX + otherVelY * velY < 0) {//方向不一致
                        mVelocityTracker.clear();
                        break;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                mLastFocusX = mDownFocusX = getFocusX(event);
                mLastFocusY = mDownFocusY = getFocusY(event);

                // The previous copy is recycled before a new one is obtained; a copy is kept
                // because the dispatched event is not guaranteed to stay valid after dispatch.
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(event);
                mAlwaysInTapRegion = true;
                mReboundController.onDown();
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                final float focusX = getFocusX(event);
                final float focusY = getFocusY(event);

                final float scrollX = mLastFocusX - focusX;
                final float scrollY = mLastFocusY - focusY;

                if (mAlwaysInTapRegion) {
                    final int deltaX = (int) (focusX - mDownFocusX);
                    final int deltaY = (int) (focusY - mDownFocusY);
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    // With a slop of 8 the square is 64: a delta of (5,6) gives 61 and stays a
                    // tap, while (6,6) gives 72 and leaves the tap region.
                    if (distance > mTouchSlopSquare) {
                        mLastFocusX = focusX;
                        mLastFocusY = focusY;
                        mAlwaysInTapRegion = false;
                    }
                } else if (Math.abs(scrollX) >= 1 || Math.abs(scrollY) >= 1) {//忽略小幅度
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                }
            }
            break;
            case MotionEvent.ACTION_UP: {

                final int pId = event.getPointerId(0);
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                final float velocityY = mVelocityTracker.getYVelocity(pId);

                // Velocity of the first pointer must strictly exceed the minimum; onFingerFlingY
                // checks the edge flags and the minimum again.
                if (Math.abs(velocityY) > mMinimumFlingVelocity) {
                    mReboundController.onFingerFlingY(mCurrentDownEvent, event, velocityY);
                }

                // Runs after the fling attempt on every UP, so a drag offset is always handed to a
                // spring back.
                mReboundController.onUp();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel never flings; it only releases any drag offset and frees the tracker.
                mAlwaysInTapRegion = false;
                mReboundController.onUp();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
    }

    /**
     * 获取手指聚焦 x，抬起的手指不计入
     */
    private float getFocusX(MotionEvent e) {
        final boolean pointerUp =
                (e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? e.getActionIndex() : -1;
        float sumX = 0;
        final int count = e.getPointerCount();
        // On ACTION_POINTER_UP the lifting finger is skipped and the divisor drops by one: with
        // fingers at x = 100, 200 and 300 and the second one lifting, the focus is (100+300)/2 =
        // 200.
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += e.getX(i);
        }
        final int div = pointerUp ? count - 1 : count;
        return sumX / div;
    }


    /**
     * 获取手指聚焦 y，抬起的手指不计入
     */
    private float getFocusY(MotionEvent e) {
        // Same centroid rule as getFocusX, applied to y.
        final boolean pointerUp =
                (e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? e.getActionIndex() : -1;
        float sumY = 0;
        final int count = e.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumY += e.getY(i);
        }
        final int div = pointerUp ? count - 1 : count;
        return sumY / div;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled or without a view, events pass straight through and detectGesture is not
        // called, so no velocity is tracked.
        if (getReboundMode() == REBOUND_CLOSE || mReboundView == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The order matters: UP/CANCEL sets the rebound flags here before detectGesture's onUp
        // reads them.
        boolean flag = reboundDispatchTouchEvent(ev);
        detectGesture(ev);
        return flag;
    }


    /**
     * 根据手势回弹是否将该事件向下分发
     * 内部实现中会根据Y轴坐标响应滚动最大值，再将事件分发
     * 设置REBOUND_ENABLE_TOP 顶部拉伸开启
     * 设置REBOUND_ENABLE_BOTTOM 底部拉伸开启
     * 设置REBOUND_CLOSE 拉伸图层关闭
     * 默认为拉伸图层关闭
     */
    private boolean reboundDispatchTouchEvent(MotionEvent mLastMoveEvent) {
        // The action is compared unmasked, so multi-touch actions fall to the default branch and
        // are dispatched normally.
        switch (mLastMoveEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //初始化值
                mNeedStartScroll = true;
                mDownEventSent = false;
                mIntercepted = false;
                mTouchX = mLastMoveEvent.getX();
                mTouchY = mLastMoveEvent.getY();
                mLastDistanceY = 0;

                // DOWN always reaches the children, and true is returned whatever they answer, so
                // this layout keeps receiving the rest of the gesture.
                super.dispatchTouchEvent(mLastMoveEvent);
            }
            return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // If no drag was taken over and nothing is translated, the children get the
                // UP/CANCEL as usual; otherwise it is swallowed, since they were already sent a
                // CANCEL, and the edge flag is set for onUp.
                if (!mIntercepted && mMoveDistance == 0) {
                    return super.dispatchTouchEvent(mLastMoveEvent);
                } else {
                    if (mReboundController.isStatePTD()) {
                        mWillReboundTop = true;
                    } else if (mReboundController.isStatePBU()) {
                        mWillReboundBottom = true;
                    }
                    mIntercepted = false;
                    return true;
                }
            }
            case MotionEvent.ACTION_MOVE: {
                // The parameter shadows the field of the same name, so this. is needed to store
                // it.
                this.mLastMoveEvent = mLastMoveEvent;

                float offsetX = mLastMoveEvent.getX() - mTouchX;//本次与初始偏移
                float offsetY = mLastMoveEvent.getY() - mTouchY;
                float scrollDistanceY = offsetY - mLastDistanceY;//相对上次滚动偏移

                // Pulling the translation back toward rest is checked first and takes priority
                // over everything below.
                boolean isPreScroll = mReboundController.onPreScroll((int) scrollDistanceY);
                if (mNeedStartScroll) {
                    mReboundController.onStartScroll();
                }
                if (isPreScroll) {
                    mLastDistanceY = offsetY;
                    mIntercepted = true;
                    // Once the translation is back at zero, the touch origin moves here and a
                    // synthetic DOWN is sent, so the child can resume its own scrolling from this
                    // point.
                    if (mMoveDistance == 0) {
                        mTouchX = mLastMoveEvent.getX();
                        mTouchY = mLastMoveEvent.getY();
                        mIntercepted = false;
                        mDownEventSent = true;
                        sendDownEvent();
                    }
                    return true;
                }

                //之后分发
                if (offsetY > 0 && ScrollUtils.isViewToTop(mReboundView, mReboundController.getTouchSlop()) && (getReboundMode() & REBOUND_ENABLE_TOP) <= 0) {
                    return super.dispatchTouchEvent(mLastMoveEvent);
                }
                if (offsetY < 0 && ScrollUtils.isViewToBottom(mReboundView, mReboundController.getTouchSlop()) && (getReboundMode() & REBOUND_ENABLE_BOTTOM) <= 0) {
                    return super.dispatchTouchEvent(mLastMoveEvent);
                }
                // A drag is taken over only once: when it is mostly vertical and has passed the
                // slop. With a slop of 8, offset (3,12) qualifies if the view is at the top and
                // the finger moves down.
                if (!mIntercepted && Math.abs(offsetX) <= Math.abs(offsetY) && Math.abs(offsetY) > mReboundController.getTouchSlop()) {
                    if (offsetY > 0 && ScrollUtils.isViewToTop(mReboundView, mReboundController.getTouchSlop())) {//满足要求可以开始附加事件 ---根据滑动方向移动
                        mReboundController.setStatePTD();
                        // Resetting the origin makes the damped translation start from zero here,
                        // rather than including the slop distance; the CANCEL makes the child drop
                        // its own gesture.
                        mTouchX = mLastMoveEvent.getX();
                        mTouchY = mLastMoveEvent.getY();
                        mLastDistanceY = 0;
                        sendCancelEvent();
                        mIntercepted = true;
                        return true;
                    } else if (offsetY < 0 && ScrollUtils.isViewToBottom(mReboundView, mReboundController.getTouchSlop())) {
                        mReboundController.setStatePBU();
                        mTouchX = mLastMoveEvent.getX();
                        mTouchY = mLastMoveEvent.getY();
                        mLastDistanceY = 0;
                        mIntercepted = true;
                        sendCancelEvent();
                        return true;
                    }
                }
                if (mIntercepted) {
                    if (mReboundController.isStatePTD()) {
                        //反向滑动或已离开顶部时继续分发MOVE事件
                        if (offsetY < -mReboundController.getTouchSlop() || !ScrollUtils.isViewToTop(mReboundView, mReboundController.getTouchSlop())) {
                            super.dispatchTouchEvent(mLastMoveEvent);
                        }
                        // After a takeover the per-event step is damped by onScroll.
                        final float scrollY = offsetY - mLastDistanceY; //下滑距离
                        mReboundController.onScroll(scrollY);
                        mLastDistanceY = offsetY;
                    } else if (mReboundController.isStatePBU()) {
                        //反向滑动或已离开底部时继续分发MOVE事件
                        if (offsetY > mReboundController.getTouchSlop() || !ScrollUtils.isViewToBottom(mReboundView, mReboundController.getTouchSlop())) {
                            super.dispatchTouchEvent(mLastMoveEvent);
                        }
                        float scrollY = offsetY - mLastDistanceY; //上滑距离
                        mReboundController.onScroll(scrollY);
                        mLastDistanceY = offsetY;
                    }
                    // If the damped translation reached zero again, the child receives one
                    // synthetic DOWN so it can take over the scroll.
                    if (mMoveDistance == 0 && !mDownEventSent) {
                        mDownEventSent = true;
                        sendDownEvent();
                    }
                    return true;
                } else {
                    return super.dispatchTouchEvent(mLastMoveEvent);
                }
            }
            default:
                return super.dispatchTouchEvent(mLastMoveEvent);
        }
    }


    private void sendCancelEvent() {
        // Before any MOVE there is no event to base a cancel on.
        if (mLastMoveEvent == null) return;
        MotionEvent last = mLastMoveEvent;
        // The synthetic cancel reuses the gesture's down time and last position, with its event
        // time advanced by the long-press timeout.
        MotionEvent e = MotionEvent.obtain(last.getDownTime(),
                last.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        // super.dispatchTouchEvent sends the event to the children without passing through this
        // class's override.
        super.dispatchTouchEvent(e);
    }

    private void sendDownEvent() {
        // Requires mLastMoveEvent to be set; it is only called from the MOVE branch after that
        // field is assigned.
        MotionEvent last = mLastMoveEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(),
                last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(e);
    }

    /**
     * The second argument receives transContent's overFling flag, which is true only for
     * fling-driven frames in computeScroll; the distance is always non-negative.
     */
    public interface OverScrollDistanceListener {
        void onDistanceChanged(float distance, boolean finish, boolean isTopReboundDirection);
    }


    /**
     * 指定自定义的回弹高度，如果不设置，默认为屏幕高度
     */
    public void setMaxOverScrollTopHeight(float mMaxDistance) {
        // A limit of 0 blocks pulling in that direction: onScroll returns early and transContent
        // rejects any positive distance.
        this.mMaxOverScrollTopHeight = mMaxDistance;
    }

    /**
     * 指定自定义的回弹高度，如果不设置，默认为屏幕高度
     */
    public void setMaxOverScrollBottomHeight(float mMaxOverScrollBottomHeight) {
        this.mMaxOverScrollBottomHeight = mMaxOverScrollBottomHeight;
    }


    public void setOverScrollDistanceListener(OverScrollDistanceListener overScrollDistanceListener) {
        this.mOverScrollDistanceListener = overScrollDistanceListener;
    }


    public void resetRebound() {
        if (mReboundView != null && mScroller != null) {
            // Snaps the view back to rest without animation, and only when it is translated and no
            // scroller animation is running; otherwise nothing changes.
            if (mMoveDistance != 0 && mScroller.isFinished()) {
                this.mMoveDistance = 0;
                getReboundView().setTranslationY(mMoveDistance);
            }
        }
    }
}
