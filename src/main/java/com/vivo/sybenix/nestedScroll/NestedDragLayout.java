/*
 * Shifts its first child by translation once the child's own scroll runs out, damping the drag,
 * and animates the child back to rest. Unconsumed nested scroll deltas pass through
 * applyDragDistance, which damps them and stores the offset in moveDistance via transContent;
 * onNestedPreScroll uses that same offset to pull the child back before the child scrolls. On
 * release, onStopNestedScroll and onNestedPreFling start springScroller, and computeScroll reads
 * it each frame, either spotting a fling that hits the content edge or feeding the scroller
 * position into transContent. onFinishInflate must run before any scroll callback, since it sets
 * scrollChild, the scroller and the per-edge limits.
 */
package com.vivo.sybenix.nestedScroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.ResourceIds;

import app.effect.SpringEffectHelper;
import app.effect.ScrollUtils2;
import app.effect.FlingEffectHelper;

import sybenix.util.SpringLog;

import overscroll.ReboundOverScroller2;

/**
 * 可以支持嵌套滑动并拖拽回弹的LinearLayout
 * 本控件已废弃，详见 {@link NestedScrollLayout}
 */
@Deprecated
public class NestedDragLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Per-edge limits for the child's translation in pixels: the screen height (top, bottom) or
     * width (left, right) when that edge is enabled, else 0, which makes applyDragDistance ignore
     * drags toward that edge.
     */
    private int topOverScrollDistance;
    private int bottomOverScrollDistance;
    private int leftOverScrollDistance;
    private int rightOverScrollDistance;
    /**
     * Larger of the two limits on the active axis, refreshed by updateMaxDistance whenever a limit
     * changes; transContent computes the same maximum itself instead of reading this field.
     */
    private int maxDistance;

    /**
     * Sign applied to each damped delta in applyDragDistance; at -1, pulling down at the top gives
     * a negative unconsumed dy and so a positive translation, moving the child down with the
     * finger.
     */
    private float scrollFactor = -1; //位移方向系数
    private View scrollChild;
    /**
     * Current translation of the child on the active axis in pixels, 0 at rest; only transContent
     * assigns it, together with the child's translation.
     */
    private float moveDistance;

    /**
     * Created once in initScroller; doSpringBack, fling and onStopNestedScroll dereference it
     * directly, so they depend on onFinishInflate having run.
     */
    private ReboundOverScroller2 springScroller;
    private final NestedScrollingParentHelper scrollParentHelper;
    /**
     * Last scroller position seen by computeScroll, used to turn absolute positions into per-frame
     * deltas; fling resets the active one to 0 because each fling starts from position 0.
     */
    private int lastScrollX;
    private int lastScrollY;

    /**
     * True while the scroller position is applied as the translation (after an edge hit or a
     * release with an offset); cleared when computeScroll finds the scroller finished.
     */
    private boolean isOverScrolling = false;

    private boolean topOverScrollEnabled = true;
    private boolean bottomOverScrollEnabled = true;
    private boolean leftOverScrollEnabled = true;
    private boolean rightOverScrollEnabled = true;

    /**
     * Raw touch-down coordinates, the count of moves in the current gesture, and whether that
     * count has passed the point where the parent's intercept permission stops being updated.
     */
    private float downX = 0, downY = 0;
    private boolean isIntercepting = false;
    private int moveCount = 0;

    /**
     * 为false时不再分发触摸事件
     */
    private boolean touchEnable = true;
    /**
     * When true, dispatchTouchEvent stops the parent from intercepting drags along this layout's
     * orientation; set from a styled attribute or setDisallowInterceptEnable.
     */
    private boolean disallowInterceptEnable = false;
    /**
     * Set on ACTION_DOWN and cleared by the gesture's first ACTION_MOVE, which also aborts any
     * running scroller animation.
     */
    private boolean touchActive = false;

    /**
     * 阻尼相关参数
     */
    private float multiplier = 1f;
    /**
     * These feed the damping formula in applyDragDistance; see the worked example there.
     */
    private float dampingCoefficient = 2.5f;
    private float dampingExponent = 1f;
    private float dampingWeight = 1.0f;
    private float distanceExponent = 1.2f;
    private float dragCallDistance = 600f;

    /**
     * Drag status code as named in DragStatus.statusToString; ACTION_DOWN at rest and a finished
     * scroller in computeScroll reset it to 0.
     */
    private int status = 0;

    /**
     * Accepted range is 1 to 4; setDragCallMode ignores other values.
     */
    private int dragCallMode = 1;

    public NestedDragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedDragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollParentHelper = new NestedScrollingParentHelper(this);
        setNestedScrollingEnabled(true);

        // Only the attributes actually present are visited through getIndexCount and getIndex, so
        // absent ones leave the field defaults; recycle runs in finally even if reading throws.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.attrsSpring, defStyleAttr, 0);
        try {
            // getIndexCount()返回属性个数
            int n = array.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = array.getIndex(i);
                if (attr == ResourceIds.indexZero) {
                    boolean disallowInterceptEnable = array.getBoolean(attr, false);
                    setDisallowInterceptEnable(disallowInterceptEnable);
                } else if (attr == ResourceIds.indexTwo) {
                    touchEnable = array.getBoolean(attr, true);
                }
            }
        } finally {
            array.recycle();
        }
    }

    /**
     * Path computeScroll uses to apply scroller positions; no damping here, so the scroller
     * position becomes the translation directly.
     */
    private void transContentByScroll(float distance) {
        transContent(distance);
    }

    /**
     * The null check lets this run before initScroller has created the scroller, for example from
     * onDetachedFromWindow.
     */
    private void abortScroller() {
        if (springScroller != null && !springScroller.isFinished()) {
            springScroller.abortAnimation();
        }
    }

    // orientation: 0 下, 1 上, 2 右, 3 左
    private void doSpringBack(int orientation, float velocity) {
        // The velocity argument is replaced by the scroller's current velocity on the active axis,
        // negated and passed to springBack (vertical, codes 0 and 1) or bounceX (horizontal, codes
        // 2 and 3); codes for the other axis only request a redraw.
        SpringLog.logVerbose("NestedDragLayout", "doSpringBack orientation=" + orientation + " , offset = " + velocity);
        if (getOrientation() == VERTICAL) {
            velocity = (int) springScroller.getCurrVelocityY();

            switch (orientation) {
                case 2:
                case 3:
                    break;
                case 0:
                    springScroller.springBack(0, 0, (int) -velocity);
                    break;
                case 1:
                    springScroller.springBack(0, 0, (int) -velocity);
                    break;
                default:
                    break;
            }
        } else if (getOrientation() == HORIZONTAL) {
            velocity = (int) springScroller.getCurrVelocityX();

            switch (orientation) {
                case 0:
                case 1:
                    //do nothing
                    break;
                case 2:
                    springScroller.bounceX(0, 0, (int) -velocity);
                    break;
                case 3:
                    springScroller.bounceX(0, 0, (int) -velocity);
                    break;
                default:
                    break;
            }
        }
        // Schedules another draw so computeScroll applies the animation just started.
        postInvalidateOnAnimation();
    }

    /**
     * 拖拽移动的距离
     * @param distanceX
     */
    private void onContentMoved(float distanceX) {
        // no-op
    }

    /**
     * Only child 0 is translated and laid out; with no child, inflation fails with a
     * RuntimeException. For a RecyclerView or NestedScrollView child it tries the fling effect
     * first and applies the spring effect only when applyFlingEffect returns false.
     */
    private void initChildView() {
        scrollChild = getChildAt(0);
        if (scrollChild == null) {
            throw new RuntimeException("NestedScrollLayout must have at least one child!");
        } else {
            if (scrollChild instanceof RecyclerView || scrollChild instanceof NestedScrollView) {
                if (!FlingEffectHelper.applyFlingEffect(getContext(), scrollChild, true)) {
                    SpringEffectHelper.applySpringEffect(getContext(), scrollChild, true);
                }
            }
        }
    }

    /**
     * Starts a fling from position 0 on the active axis with unbounded limits and the other axis
     * pinned at 0; zeroing lastScroll makes computeScroll's first delta equal to the first
     * scroller position.
     */
    private void fling(float velocityX, float velocityY) {
        if (getOrientation() == VERTICAL) {
            lastScrollY = 0;
            springScroller.fling(0, 0
                    , 0, (int) velocityY
                    , 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        } else {
            lastScrollX = 0;
            springScroller.fling(0, 0
                    , (int) velocityX, 0
                    , Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
        invalidate();
    }

    /**
     * Returns early if the scroller already exists, so it is created once.
     */
    private void initScroller() {
        if (springScroller != null) {
            return;
        }
        springScroller = new ReboundOverScroller2(getContext());
        springScroller.setSmoothEnabled(false);
    }

    /**
     * Before the child scrolls, a pending translation absorbs a delta of the same sign, easing the
     * child back toward rest. Example: moveDistance 30 and dy 50 consumes 30 and sets the
     * translation to 0, leaving 20 for the child; dy 10 consumes 10 and moves it to 20. A delta of
     * opposite sign, or an offset of 0, consumes nothing.
     */
    private void consumePreScroll(int dx, int dy, int[] consumed) {
        if (getOrientation() == VERTICAL) {
            if (dy > 0 && moveDistance > 0) {
                if (dy > moveDistance) {
                    consumed[1] += moveDistance;
                    transContent(0);
                } else {
                    consumed[1] += dy;
                    transContent(moveDistance - dy);
                }
            } else if (dy < 0 && moveDistance < 0) {
                if (dy < moveDistance) {
                    consumed[1] += moveDistance;
                    transContent(0);
                } else {
                    consumed[1] += dy;
                    transContent(moveDistance - dy);
                }
            }
        } else {
            if (dx > 0 && moveDistance > 0) {
                if (dx > moveDistance) {
                    consumed[0] += moveDistance;
                    transContent(0);
                } else {
                    consumed[0] += dx;
                    transContent(moveDistance - dx);
                }
            } else if (dx < 0 && moveDistance < 0) {
                if (dx < moveDistance) {
                    consumed[0] += moveDistance;
                    transContent(0);
                } else {
                    consumed[0] += dx;
                    transContent(moveDistance - dx);
                }
            }
        }
    }

    /**
     * 根据当前位移与最大距离的比例计算阻尼后的偏移量，并按方向系数移动内容
     * @param distance
     */
    private void applyDragDistance(float distance) {
        if (distance == 0)
            return;

        // Positive deltas use the bottom or right limit and negative ones the top or left limit; a
        // 0 limit disables dragging in that direction.
        float currentSetDistance = getOrientation() == VERTICAL ?
                (distance > 0 ? bottomOverScrollDistance : topOverScrollDistance) :
                (distance > 0 ? rightOverScrollDistance : leftOverScrollDistance);

        if (currentSetDistance == 0)
            return;

        // Damped offset = distance / (dampingWeight*(1+p)^distanceExponent +
        // dampingCoefficient*p^dampingExponent), with p the current offset as a fraction of the
        // limit, so resistance grows with distance. With defaults and a 2000 px limit: at rest p=0
        // and a delta of 30 gives 30; at moveDistance 1000, p=0.5, 1.5^1.2≈1.63 plus 2.5*0.5=1.25
        // gives 30/2.88≈10.4.
        float percent = Math.abs(moveDistance) / currentSetDistance;
        float weightDistance = (float) Math.pow(1 + percent, distanceExponent);
        float offset = distance /
                (dampingWeight * weightDistance
                        + dampingCoefficient * (float) Math.pow(percent, dampingExponent));
        // Truncation toward zero turns any damped delta under 1 px into 0, so a very slow drag far
        // out no longer moves the child.
        offset = (int) offset;
        onContentMoved(moveDistance + scrollFactor * offset);
        transContent(moveDistance + scrollFactor * offset);
    }

    /**
     * Runs on the first ACTION_MOVE so a running fling or spring-back stops as soon as the user
     * drags.
     */
    private void resetTouchState() {
        abortScroller();
        touchActive = false;
    }

    /**
     * Setting isOverScrolling first switches computeScroll from edge detection to applying
     * scroller positions as the translation.
     */
    private void startOverScroll(int orientation, int velocity) {
        SpringLog.logVerbose("NestedDragLayout", "overScroll, orientation = " + orientation + ", offset = " + velocity);
        isOverScrolling = true;
        doSpringBack(orientation, velocity);
    }

    private void updateMaxDistance() {
        if (getOrientation() == VERTICAL) {
            this.maxDistance = Math.max(topOverScrollDistance, bottomOverScrollDistance);
        } else {
            this.maxDistance = Math.max(rightOverScrollDistance, leftOverScrollDistance);
        }
        SpringLog.logVerbose("NestedDragLayout", "mMaxDistance=" + maxDistance);
    }

    /**
     * Returns without change for a positive value when left or top overscroll is off, for a
     * negative value when right or bottom is off, and for a value beyond the larger limit on the
     * active axis. A value of 0 passes every check, so returning to rest is never blocked here.
     */
    private void transContent(final float distance) {
        SpringLog.logVerbose("test>>>", "transContent : distance = " + distance);
        if ((!leftOverScrollEnabled || !topOverScrollEnabled) && distance > 0) {
            return;
        }
        if ((!rightOverScrollEnabled || !bottomOverScrollEnabled) && distance < 0) {
            return;
        }

        if (getOrientation() == VERTICAL) {
            if (Math.abs(distance) > (Math.max(topOverScrollDistance, bottomOverScrollDistance))) {
                return;
            }
        } else {
            if (Math.abs(distance) > (Math.max(rightOverScrollDistance, leftOverScrollDistance))) {
                return;
            }
        }

        moveDistance = distance;
        // Without a child only moveDistance changes.
        if (scrollChild != null) {
            if (getOrientation() == VERTICAL) {
                scrollChild.setTranslationY(moveDistance);
            } else {
                scrollChild.setTranslationX(moveDistance);
            }
        }
    }

    private void setStatus(int status) {
        SpringLog.logVerbose("NestedDragLayout", "setStatus from:" + this.status + " to:" + status);
        this.status = status;
        DragStatus.printStatus(status);
    }

    /**
     * Runs during drawing; while the scroller is running it works in two modes. Before an edge hit
     * it turns the scroller position into a delta, and if that delta heads toward an edge
     * ScrollUtils2 says the child cannot scroll past, and the child is not translated the other
     * way, it starts a spring-back using the delta as velocity. Once isOverScrolling is set, the
     * scroller position itself becomes the translation. When the scroller stops, the status
     * returns to default and isOverScrolling is cleared.
     */
    @Override
    public void computeScroll() {
        if (springScroller != null && !springScroller.isFinished() && springScroller.computeScrollOffset()) {
            if (getOrientation() == VERTICAL) {
                int currY = springScroller.getCurrY();
                int diffY = currY - lastScrollY;
                lastScrollY = currY;

                // Example: a fling whose positions go 0 then -12 gives diffY -12; with
                // moveDistance 0 and canScrollUp returning false, the top spring-back (code 0)
                // starts.
                if (!isOverScrolling && diffY < 0 && moveDistance >= 0
                        && !ScrollUtils2.canScrollUp(scrollChild)) {
                    SpringLog.logVerbose("NestedDragLayout", "ORIENTATION_DOWN overScroll");
                    // 滑到内容头部
                    startOverScroll(0, diffY);
                } else if (!isOverScrolling && diffY > 0 && moveDistance <= 0
                        && !ScrollUtils2.canScrollDown(scrollChild)) {
                    SpringLog.logVerbose("NestedDragLayout", "ORIENTATION_UP overScroll");
                    // 滑到内容底部
                    startOverScroll(1, diffY);
                } else if (isOverScrolling) {
                    SpringLog.logVerbose("test>>>", "currY=" + currY);
                    transContentByScroll(currY);
                }

            } else {
                int currX = springScroller.getCurrX();
                int diffX = currX - lastScrollX;
                lastScrollX = currX;

                if (!isOverScrolling && diffX < 0 && moveDistance >= 0
                        && !ScrollUtils2.canScrollRight(scrollChild)) {
                    SpringLog.logVerbose("NestedDragLayout", "ORIENTATION_RIGHT overScroll");
                    //滑倒内容头部
                    startOverScroll(2, diffX);
                } else if (!isOverScrolling && diffX > 0 && moveDistance <= 0
                        && !ScrollUtils2.canScrollLeft(scrollChild)) {
                    SpringLog.logVerbose("NestedDragLayout", "ORIENTATION_LEFT overScroll");
                    //滑到内容低部
                    startOverScroll(3, diffX);
                } else if (isOverScrolling) {
                    SpringLog.logVerbose("test>>>", "currX=" + currX);
                    transContentByScroll(currX);
                }
            }
            // Keeps frames coming while the scroller runs.
            invalidate();
        } else {
            if (!DragStatus.isStatusDefault(status))
                setStatus(0);
            SpringLog.logVerbose("NestedDragLayout", "computeScroll finish!");

            isOverScrolling = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true here swallows every event, so children receive no touches at all.
        if (!touchEnable) {
            return true;
        }
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchActive = true;
                moveCount = 0;
                isIntercepting = false;
                downX = ev.getRawX();
                downY = ev.getRawY();

                // A new touch with the child at rest clears any leftover drag status.
                if (moveDistance == 0 && !DragStatus.isStatusDefault(status)) {
                    setStatus(0);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (touchActive) {
                    resetTouchState();
                }
                float x = ev.getRawX();
                float y = ev.getRawY();
                float moveX = x - downX;
                float moveY = y - downY;
                // When disallowInterceptEnable is set, the parent may not intercept a drag mostly
                // along this layout's orientation but may intercept a cross-axis one; a tie,
                // |moveX| == |moveY|, counts as horizontal.
                if (!isIntercepting) {
                    if (disallowInterceptEnable) {
                        ViewParent parent = getParent();
                        if (getOrientation() == HORIZONTAL) {
                            if (Math.abs(moveX) >= Math.abs(moveY)) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            if (Math.abs(moveX) >= Math.abs(moveY)) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }

                // The permission is updated on moves 1 to 3 and then latched until the gesture
                // ends.
                moveCount++;
                // 移动超过两次后不再更新父布局的拦截状态
                if (moveCount > 2) {
                    isIntercepting = true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At gesture end the parent may intercept again.
                if (disallowInterceptEnable)
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public float getMultiplier() {
        return multiplier;
    }

    public float getScrollFactor() {
        return scrollFactor;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so it does not keep changing the translation after detach.
        abortScroller();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildView();
        initScroller();

        // Default limits: a full screen height or width for each enabled edge, so a drag can move
        // the child at most one screen length.
        int screenHeight = ScrollUtils2.getScreenHeight(getContext());
        int screenWidth = ScrollUtils2.getScreenWidth(getContext());
        this.topOverScrollDistance = topOverScrollEnabled ? screenHeight : 0;
        this.bottomOverScrollDistance = bottomOverScrollEnabled ? screenHeight : 0;
        this.rightOverScrollDistance = rightOverScrollEnabled ? screenWidth : 0;
        this.leftOverScrollDistance = leftOverScrollEnabled ? screenWidth : 0;
        updateMaxDistance();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places only the first child, at the padding plus margin origin with its measured size;
        // the cast needs MarginLayoutParams, which LinearLayout.LayoutParams extends.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollChild.getLayoutParams();
        scrollChild.layout(getPaddingLeft() + lp.leftMargin, getPaddingTop() + lp.topMargin,
                getPaddingLeft() + lp.leftMargin
                        + scrollChild.getMeasuredWidth(),
                getPaddingTop() + lp.topMargin
                        + scrollChild.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures every child against the full parent spec minus padding and margins, ignoring
        // space used by siblings, which matches onLayout placing the first child at the origin.
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY
            , boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        SpringLog.logVerbose("NestedDragLayout", "onNestedPreFling, velocityX = " + velocityX
                + ", velocityY = " + velocityY + ", moveDistance = " + moveDistance);
        // At rest, a fling toward a disabled edge is declined without starting the scroller. In
        // every other case the scroller flings, and the child's fling is consumed only when its
        // direction matches the offset's sign: moveDistance 40 with velocityY 800 returns true,
        // while the same velocity at rest returns false so the child flings as well.
        if (moveDistance == 0) {
            if (getOrientation() == VERTICAL) {
                if (!topOverScrollEnabled && velocityY < 0) {
                    return false;
                }
                if (!bottomOverScrollEnabled && velocityY > 0) {
                    return false;
                }
            } else {
                if (!leftOverScrollEnabled && velocityX < 0) {
                    return false;
                }
                if (!rightOverScrollEnabled && velocityX > 0) {
                    return false;
                }
            }
        }
        fling(velocityX, velocityY);

        if (getOrientation() == VERTICAL) {
            if (velocityY > 0 && moveDistance > 0 || velocityY < 0 && moveDistance < 0) {
                return true;
            }
        } else {
            if (velocityX > 0 && moveDistance > 0 || velocityX < 0 && moveDistance < 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        consumePreScroll(dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        SpringLog.logVerbose("test>>>", "onNestedScroll, dyConsumed = " + dyConsumed + ", dyUnconsumed = " + dyUnconsumed);
        if (getOrientation() == VERTICAL) {
            // Only the part the child left unconsumed on the active axis reaches the drag path.
            applyDragDistance(dyUnconsumed);
        } else {
            applyDragDistance(dxUnconsumed);
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scrollParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts a nested scroll only on the axis that matches this layout's orientation.
        if (getOrientation() == VERTICAL) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        } else {
            return (axes & ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0;
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        SpringLog.logVerbose("NestedDragLayout", "onStopNestedScroll, mMoveDistance = " + moveDistance);
        // On release with an offset, the offset goes to the scroller's cubicY or cubicX, and
        // isOverScrolling makes computeScroll apply the scroller position as the translation each
        // frame; at rest nothing starts.
        if (moveDistance != 0) {
            isOverScrolling = true;
            if (getOrientation() == VERTICAL) {
                springScroller.cubicY((int) moveDistance, 0, 0);
            } else {
                springScroller.cubicX((int) moveDistance, 0, 0);
            }
            postInvalidateOnAnimation();
        }
    }

    public void setBottomOverScrollEnable(boolean bottomOverScrollEnable) {
        // Each edge setter sets that edge's limit to the screen height or width, or 0 when
        // disabling, then refreshes maxDistance; a child already translated is not moved.
        this.bottomOverScrollDistance = bottomOverScrollEnable ?
                ScrollUtils2.getScreenHeight(getContext()) : 0;
        this.bottomOverScrollEnabled = bottomOverScrollEnable;
        updateMaxDistance();
    }

    public void setDisallowInterceptEnable(boolean enable) {
        SpringLog.logVerbose("NestedDragLayout", "setDisalowInterceptEnable, enable = " + enable);
        this.disallowInterceptEnable = enable;
    }

    public void setDragCallDistance(float dragCallDistance) {
        this.dragCallDistance = dragCallDistance;
    }

    public void setDragCallMode(int dragCallMode) {
        if (dragCallMode >= 1 && dragCallMode <= 4)
            this.dragCallMode = dragCallMode;
    }

    public void setLeftOverScrollEnable(boolean leftOverScrollEnable) {
        this.leftOverScrollDistance = leftOverScrollEnable ?
                ScrollUtils2.getScreenWidth(getContext()) : 0;
        this.leftOverScrollEnabled = leftOverScrollEnable;
        updateMaxDistance();
    }

    /**
     * 设置乘数
     *
     * @param multiplier 乘数
     */
    public void setMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }

    public void setRightOverScrollEnable(boolean rightOverScrollEnable) {
        this.rightOverScrollDistance = rightOverScrollEnable ?
                ScrollUtils2.getScreenWidth(getContext()) : 0;
        this.rightOverScrollEnabled = rightOverScrollEnable;
        updateMaxDistance();
    }

    public void setScrollFactor(Float scrollFactor) {
        // The boxed parameter is unboxed on assignment, so passing null throws
        // NullPointerException.
        this.scrollFactor = scrollFactor;
    }

    public void setTopOverScrollEnable(boolean topOverScrollEnable) {
        this.topOverScrollDistance = topOverScrollEnable ?
                ScrollUtils2.getScreenHeight(getContext()) : 0;
        this.topOverScrollEnabled = topOverScrollEnable;
        updateMaxDistance();
    }

    /**
     * 若true,正常；false时不再分发触摸事件
     *
     * @param touchEnable touchEnable
     */
    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /**
     * 设置乘数
     *
     * @param multiplier 乘数
     */
    public void setVelocityMultiplier(float multiplier) {
        // Writes the same field as setMultiplier.
        this.multiplier = multiplier;
    }

    /**
     * DragStatus记录当前拖拽状态：默认状态、四种refresh状态与四种loadMore状态
     */
    public final static class DragStatus {

        private static boolean isStatusDefault(int status) {
            return status == 0;
        }

        private static void printStatus(int status) {
            SpringLog.logInfo("STATUS", "printStatus:" + statusToString(status));
        }

        private static String statusToString(int status) {
            // Codes -1 to -4 are refresh states, 1 to 4 load-more states and 0 the default; any
            // other value maps to status_illegal!.
            String value;
            switch (status) {
                case 0:
                    value = "status_default";
                    break;
                case 3:
                    value = "status_loading_more";
                    break;
                case 2:
                    value = "status_release_to_load_more";
                    break;
                case 1:
                    value = "status_swiping_to_load_more";
                    break;
                case 4:
                    value = "status_load_more_returning";
                    break;
                case -3:
                    value = "status_refreshing";
                    break;
                case -2:
                    value = "status_release_to_refresh";
                    break;
                case -1:
                    value = "status_swiping_to_refresh";
                    break;
                case -4:
                    value = "status_refresh_returning";
                    break;
                default:
                    value = "status_illegal!";
                    break;
            }
            return value;
        }
    }
}
