/*
 * A LinearLayout hosts one scrollable child. When that child can scroll no further, the layout
 * shifts it past the edge with damped translation and animates it back with a
 * ReboundOverScroller2. As nested-scrolling parent, onNestedPreScroll first takes back any
 * existing shift, onNestedScroll turns unconsumed distance into more shift, and onStopNestedScroll
 * starts the return animation. onNestedPreFling starts a tracking fling that computeScroll follows
 * each frame, starting a spring-back once the child hits an edge. moveDistance and overScrolling
 * are shared by all these paths. onFinishInflate, also re-run by onViewAdded, must run before any
 * scroll callback because it picks contentView and creates overScroller.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.IVivoHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.sybenix.snap.FlingSnapHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.constants.ResourceIds;

import app.effect.ScrollEffectCallback;
import app.effect.ScrollUtils2;

import sybenix.util.SpringLog;
import sybenix.util.SystemPropertyUtils;

import app.math.MathUtil;

import overscroll.ReboundOverScroller2;
import overscroll.SpringBackConfig;

public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {

    private static final String TAG = "NestedScrollLayout";

    // Over-scroll direction codes passed to the spring-back handlers
    private static final int ORIENTATION_TOP = 0;
    private static final int ORIENTATION_BOTTOM = 1;
    private static final int ORIENTATION_RIGHT = 2;
    private static final int ORIENTATION_LEFT = 3;

    /**
     * Sign multiplier applied to each damped step. With -1, an unconsumed dy of -30 at the top
     * becomes a translation of +30, so content follows the finger.
     */
    private float scrollFactor = -1;

    //Scroll properties
    protected ReboundOverScroller2 overScroller;
    /**
     * Current translation of contentView along the layout axis, assigned only in transContent.
     * Positive shifts content down or right, and 0 means at rest.
     */
    protected float moveDistance;
    protected View targetView;
    /**
     * True while the scroller, not the finger, drives the translation. Set when a spring-back
     * starts and cleared in computeScroll once the scroller finishes.
     */
    protected boolean overScrolling = false;
    /**
     * Set while damped dragging has asked parents not to intercept, cleared in onStopNestedScroll.
     * It also gates the list listeners' onEnd call in onNestedScrollAccepted.
     */
    protected boolean nestedScrollActive = false;
    /**
     * Each edge flag zeroes that edge's limit when false and makes transContent reject
     * translations toward that side.
     */
    protected boolean topOverScrollEnable = true;
    protected boolean bottomOverScrollEnable = true;
    protected boolean leftOverScrollEnable = true;
    protected boolean rightOverScrollEnable = true;
    protected final NestedScrollingParentHelper nestedParentHelper;
    /**
     * Largest translation in pixels allowed per edge. A user maximum above 0 wins; otherwise
     * screen height or width is used. A limit of 0 stops applyOverScrollDamping.
     */
    private int topOverScrollLimit;
    private int bottomOverScrollLimit;
    private int leftOverScrollLimit;
    private int rightOverScrollLimit;
    /**
     * Values of 0 or less mean no user maximum, so updatePullDistances falls back to the screen
     * size.
     */
    private int userMaxPullDownDistance;
    private int userMaxPullUpDistance;
    private int userMaxPullLeftDistance;
    private int userMaxPullRightDistance;
    /**
     * Last scroller position seen in computeScroll, so each frame's delta is the current position
     * minus this. startFling resets it to 0 because the fling starts at 0.
     */
    private int scrollOffsetY;
    private int scrollOffsetX;

    /**
     * Raw screen coordinates of ACTION_DOWN; each move measures its total offset from here.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * Becomes true after the third move of a gesture, which freezes the parent-intercept decision
     * made in dispatchTouchEvent.
     */
    private boolean moveEventConsumed = false;
    private int moveEventCount = 0;

    //Touch interface
    private boolean touchEnable = true;

    //Nested interface
    private boolean disallowIntercept = false;
    /**
     * When true, damped dragging asks the parent and the extra parents not to intercept, and
     * onStopNestedScroll releases them.
     */
    protected boolean dynamicDisallowInterceptEnable = true;
    /**
     * Extra ancestors that get the same intercept requests as the direct parent in
     * requestDisallowParents. Null entries are skipped.
     */
    private final List<ViewParent> disallowInterceptParents = new ArrayList<>();
    /**
     * Set on ACTION_DOWN and cleared by resetTouchState. A move during a spring-back aborts the
     * animation only while this is still true.
     */
    private boolean touchInProgress = false;

    /**
     * Receives onProgress with every accepted translation, onCancel when a fling overshoot starts,
     * onStart when the scroller finishes after overscroll, onEnd on a new nested scroll, and
     * onScrolled2 relayed from the content's scroll changes.
     */
    private ScrollEffectCallback nestedListener;
    private List<ScrollEffectCallback> nestedListeners;

    //Dynamic parameters
    private float velocityMultiplier = 1f;
    /**
     * The four damping coefficients form a divisor that grows as the translation nears its limit;
     * applyOverScrollDamping shows the formula and a worked case.
     */
    private float dampCoeffZoom = 2.5f;
    private float dampCoeffPow = 1;
    private float dampCoeffFix = 1;
    private float dampCoeffFactorPow = 1.2f;

    /**
     * -1 until findScrollableChild picks a child; after that the choice is cached and not searched
     * again.
     */
    private int targetChildIndex = -1;
    /**
     * The child that gets translated and that the canScroll checks query. It stays null until
     * onFinishInflate runs.
     */
    private View contentView;

    protected final int[] childOffsetInWindow = new int[2];
    /**
     * Set when a ViewPager2 child is found or via setIsViewPager. It switches spring-back to the
     * flingWater calls, applies the cubic spring config, and moves the scroll-change listener to
     * the pager's first child.
     */
    private boolean isViewPager = false;
    /**
     * When false, onNestedScroll still forwards upward but adds no drag translation.
     */
    private boolean enableOverDrag = true;

    private float touchDeltaX = 0;
    private float touchDeltaY = 0;

    /**
     * Passed to overScroller.setCubicConfig, only in the pager case; onFinishInflate and the
     * spring setters are the only callers.
     */
    private float springFriction = 30f;
    private float springTension = 250f;

    /**
     * -1 means unset. Only positive values are pushed to the scroller during spring-back, and
     * onStartNestedScroll disables both rest thresholds again.
     */
    private int displacementThreshold = -1;
    private int velocityThreshold = -1;

    /**
     * Held weakly, so this layout does not keep the helper reachable; hasFlingSnapHelper checks
     * both the reference and its target.
     */
    private WeakReference<FlingSnapHelper> flingSnapHelper;

    /**
     * When true, onFlingOverScrollStart first jumps the translation by the frame's overshoot
     * before the spring-back animation starts.
     */
    private boolean isDisplacement = true;
    /**
     * Read from a system property with SpringBackConfig.DAMPING as fallback. It multiplies the
     * snap helper's offset to get a rebound velocity.
     */
    private float edgeReboundVelocityFactor = SystemPropertyUtils.getFloatProperty(
            "test_scroll_config_edge_rebound_factor", SpringBackConfig.DAMPING);

    /**
     * When allowed, an ACTION_DOWN outside child 0 sets outOfChildTouch. Later moves then
     * translate the content by the raw finger offset, and up or cancel springs it back through
     * onStopNestedScroll.
     */
    private boolean allowedListenOutOfChild = false;
    boolean outOfChildTouch = false;
    /**
     * Pager helper whose interpolator velocity replaces the scroller velocity in doSpringBack when
     * isViewPager is set.
     */
    private IVivoHelper vivoHelper;

    /**
     * Mirrors the child helper's enabled state. It also gates the no-translation branch of
     * handlePreScroll that offers scroll to an outer parent.
     */
    private boolean nestedChildEnable = false;
    private final NestedScrollingChildHelper nestedChildHelper;
    /**
     * Scratch arrays reused by every dispatch through nestedChildHelper, so their contents only
     * hold meaning right after a dispatch.
     */
    protected int[] parentOffsetInWindow = new int[2];
    protected int[] consumedScroll = new int[2];
    /**
     * True from the first move of a gesture until up or cancel. handlePreScroll only forwards
     * plain pre-scroll upward while this is set.
     */
    private boolean movedDuringTouch = false;

    /**
     * Computed in each onLayout from contentView's position and padding, and only read through the
     * getters.
     */
    private int childLeftPadding = 0, childRightPadding = 0,
            childTopPadding = 0, childBottomPadding = 0;

    /**
     * Last single-event delta from the RecyclerView's onScrolled, reset on ACTION_DOWN.
     * computeScroll subtracts it from the scroller delta to size the overshoot.
     */
    private int recyclerScrollX = 0, recyclerScrollY = 0;
    /**
     * When true, moves that cross the layout axis during a spring-back are swallowed before the
     * children see them.
     */
    private boolean consumeMoveEvent = true;

    /**
     * In pager mode, once true, computeScroll stops the scroller as soon as the content can scroll
     * both ways.
     */
    private boolean pageScrollStateChangeEnd = false;

    public NestedScrollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads three boolean attributes. The helpers do not exist yet, so setNestedChildEnable
        // only records its flag here, and the last constructor statement applies it to the child
        // helper.
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.attrsSpring, defStyleAttr, 0);
        try {
            int attrCount = a.getIndexCount();
            for (int i = 0; i < attrCount; i++) {
                int attr = a.getIndex(i);
                if (attr == ResourceIds.indexZero) {
                    setDisallowIntercept(a.getBoolean(attr, false));
                } else if (attr == ResourceIds.indexTwo) {
                    setTouchEnable(a.getBoolean(attr, true));
                } else if (attr == ResourceIds.indexOne) {
                    setNestedChildEnable(a.getBoolean(attr, false));

                }
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            a.recycle();
        }

        nestedParentHelper = new NestedScrollingParentHelper(this);
        nestedChildHelper = new NestedScrollingChildHelper(this);
        // Enables this view's own nested-scrolling support; the child helper that relays upward is
        // then enabled only per nestedChildEnable.
        setNestedScrollingEnabled(true);
        nestedChildHelper.setNestedScrollingEnabled(nestedChildEnable);
    }

    /**
     * The orientation and offset are only logged. Thresholds are set first, then a snap animation
     * runs from 0 to 0 with the negated scaled scroller velocity on the layout axis.
     */
    private void doFlingSnapHelperSpringBack(int orientation, float overScrollOffset) {
        SpringLog.logVerbose(TAG, "doFlingSnapHelperSpringBack orientation=" + orientation + " , offset = " + overScrollOffset);
        if (displacementThreshold > 0) {
            overScroller.setRestDisplacementThreshold(displacementThreshold);
        }
        if (velocityThreshold > 0) {
            overScroller.setRestVelocityThreshold(velocityThreshold);
        }
        if (getOrientation() == VERTICAL) {
            int velocity = (int) overScroller.getCurrVelocityY();
            // Compound assignment truncates back to int: 1001 × 0.5 gives 500.
            velocity *= velocityMultiplier;
            SpringLog.logVerbose(TAG, "doFlingSnapHelperSpringBack velocityY=" + velocity);
            overScroller.flingSnapY(0, 0, -velocity);
        } else if (getOrientation() == HORIZONTAL) {
            int velocity = (int) overScroller.getCurrVelocityX();
            velocity *= velocityMultiplier;
            SpringLog.logVerbose(TAG, "doFlingSnapHelperSpringBack velocityX=" + velocity);
            overScroller.flingSnapX(0, 0, -velocity);
        }
        postInvalidateOnAnimation();
    }

    private void abortAnimation() {
        if (overScroller != null && !overScroller.isFinished()) {
            SpringLog.logVerbose(TAG, "abortAnimation");
            overScroller.abortAnimation();
        }
    }

    /**
     * Velocity sources are tried in order and the last that applies wins: scroller velocity, then
     * the pager helper's interpolator velocity, then the snap offset times the rebound factor. The
     * result is scaled and negated, then fed to flingWater in pager mode, flingSnap with a snap
     * helper, or springBack/bounceX from the negated overshoot otherwise.
     */
    private void doSpringBack(int orientation, float overScrollOffset) {
        SpringLog.logVerbose(TAG, "doSpringBack orientation=" + orientation + " , offset = " + overScrollOffset);
        if (getOrientation() == VERTICAL) {
            int velocity = (int) overScroller.getCurrVelocityY();
            if (isViewPager && vivoHelper != null) {
                velocity = (int) vivoHelper.getVPInterpolatorVel();
                SpringLog.logVerbose("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
            }
            if (hasFlingSnapHelper()) {
                // Both casts truncate: an offset of 120.7 becomes 120 before scaling, and a factor
                // of 0.5 would give 60.
                velocity = (int) ((int) flingSnapHelper.get().getSnapOffset() * edgeReboundVelocityFactor);
                SpringLog.logVerbose("FlingSnapHelper", "doSpringBack velocity=" + velocity);
            }
            velocity *= velocityMultiplier;
            SpringLog.logVerbose(TAG, "doSpringBack velocityY=" + velocity);
            if (isViewPager) {
                overScroller.flingWaterY(0, 0, -velocity);
                // In pager mode the rest thresholds are applied after the flingWater call has
                // started.
                if (displacementThreshold > 0) {
                    overScroller.setRestDisplacementThreshold(displacementThreshold);
                }
                if (velocityThreshold > 0) {
                    overScroller.setRestVelocityThreshold(velocityThreshold);
                }
            } else if (hasFlingSnapHelper()) {
                overScroller.flingSnapY(0, 0, -velocity);
            } else {
                // Both edge codes start from the negated overshoot: an offset of -28 starts the
                // spring at 28 and ends it at 0.
                if (orientation == ORIENTATION_TOP) {
                    overScroller.springBack((int) -overScrollOffset, 0, -velocity);
                } else if (orientation == ORIENTATION_BOTTOM) {
                    overScroller.springBack((int) -overScrollOffset, 0, -velocity);
                }
            }
        } else if (getOrientation() == HORIZONTAL) {
            int velocity = (int) overScroller.getCurrVelocityX();
            if (isViewPager && vivoHelper != null) {
                velocity = (int) vivoHelper.getVPInterpolatorVel();
                SpringLog.logVerbose("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
            }
            if (hasFlingSnapHelper()) {
                velocity = (int) ((int) flingSnapHelper.get().getSnapOffset() * edgeReboundVelocityFactor);
                SpringLog.logVerbose("FlingSnapHelper", "doSpringBack velocity=" + velocity);
            }
            velocity *= velocityMultiplier;
            SpringLog.logVerbose(TAG, "doSpringBack velocityX=" + velocity);
            if (isViewPager) {
                overScroller.flingWaterX(0, 0, -velocity);
                if (displacementThreshold > 0) {
                    overScroller.setRestDisplacementThreshold(displacementThreshold);
                }
                if (velocityThreshold > 0) {
                    overScroller.setRestVelocityThreshold(velocityThreshold);
                }
            } else if (hasFlingSnapHelper()) {
                overScroller.flingSnapX(0, 0, -velocity);
            } else {
                if (orientation == ORIENTATION_RIGHT) {
                    overScroller.bounceX((int) -overScrollOffset, 0, -velocity);
                } else if (orientation == ORIENTATION_LEFT) {
                    overScroller.bounceX((int) -overScrollOffset, 0, -velocity);
                }
            }
        }
        postInvalidateOnAnimation();
    }

    /**
     * Tests only child 0. The vertical bounds shift by this layout's scrollY but x is not shifted.
     * With top 100, bottom 500 and scrollY 50, y in [50, 450) hits. No children returns false.
     */
    private boolean isPointInChild(int x, int y) {
        boolean inChild = false;
        int childCount = getChildCount();
        if (childCount > 0) {
            int scrollY = getScrollY();
            View child = getChildAt(0);
            if (y >= child.getTop() - scrollY && y < child.getBottom() - scrollY
                    && x >= child.getLeft() && x < child.getRight()) {
                inChild = true;
            }
        }

        return inChild;
    }

    /**
     * Takes the first RecyclerView or NestedScrollView, or the first ViewPager2 (also setting
     * isViewPager). If none matches, the loop leaves index 0. Once set, the index is not searched
     * again, so the first call decides, and onViewAdded makes that call as soon as the first child
     * is added.
     */
    private void findScrollableChild() {
        if (targetChildIndex == -1) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                SpringLog.logVerbose(TAG, i + " = " + child.getClass());
                if (child instanceof RecyclerView
                        || child instanceof NestedScrollView) {
                    targetChildIndex = i;
                    break;
                } else if (ViewPager2.class.isInstance(child)) {
                    isViewPager = true;
                    targetChildIndex = i;
                    break;
                }
                targetChildIndex = 0;
            }
        }

        SpringLog.logVerbose(TAG, "Is ViewPager?= " + isViewPager);

        // With no children the index stays -1, getChildAt returns null, and the exception below is
        // thrown.
        contentView = getChildAt(targetChildIndex);

        if (contentView == null) {
            throw new RuntimeException("NestedScrollLayout must have at least one child!");
        }

        // Records only the latest per-callback delta on the layout's axis, overwriting the
        // previous one, for computeScroll's overshoot.
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (getOrientation() == VERTICAL) {
                        recyclerScrollY = dy;
                    } else {
                        recyclerScrollX = dx;
                    }
                    SpringLog.logDebugTrace(TAG, "ContentLayout onScrolled: " + recyclerScrollX + ", " + recyclerScrollY);
                }
            });
        }
    }

    /**
     * Created once and reused. Every scroll callback dereferences it, so onFinishInflate must have
     * run first.
     */
    private void ensureOverScroller() {
        if (overScroller == null) {
            overScroller = new ReboundOverScroller2(getContext());
            overScroller.setSmoothEnabled(false);
        }
    }

    /**
     * Does nothing until a child is chosen and some callback exists. A view keeps a single
     * OnScrollChangeListener, so repeated calls replace rather than stack the listener.
     */
    private void setupScrollListener() {
        if (targetChildIndex >= 0 && (nestedListener != null || nestedListeners != null)) {
            View target = getChildAt(targetChildIndex);
            if (target != null) {
                // In pager mode the listener goes on the pager's first child rather than on the
                // pager view.
                if (isViewPager) {
                    target = ((ViewGroup) target).getChildAt(0);
                }

                target.setOnScrollChangeListener(new OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (nestedListener != null) {
                            nestedListener.onScrolled2(v, scrollX, scrollY, oldScrollX, oldScrollY);
                        }

                        if (nestedListeners != null) {
                            for (int i = 0; i < nestedListeners.size(); i++) {
                                nestedListeners.get(i).onScrolled2(v, scrollX, scrollY, oldScrollX, oldScrollY);
                            }
                        }
                    }
                });
            }
        }
    }

    private boolean hasFlingSnapHelper() {
        return flingSnapHelper != null && flingSnapHelper.get() != null;
    }

    /**
     * During spring-back the scroller's absolute position is used directly as the translation,
     * since the spring runs toward 0.
     */
    private void onSpringScroll(float currentY) {
        SpringLog.logVerbose(TAG, "onSpringScroll:" + currentY);

        transContent(currentY);
    }

    /**
     * Example: with no user value and screen height 2400, the top limit is 2400; with 300 it is
     * 300; with the edge disabled it is 0. The right limit takes the pull-left value and the left
     * limit the pull-right value.
     */
    private void updatePullDistances() {
        int screenH = ScrollUtils2.getScreenHeight(getContext());
        int screenW = ScrollUtils2.getScreenWidth(getContext());

        if (userMaxPullDownDistance > 0) {
            topOverScrollLimit = topOverScrollEnable ? userMaxPullDownDistance : 0;
        } else {
            topOverScrollLimit = topOverScrollEnable ? screenH : 0;
        }

        if (userMaxPullUpDistance > 0) {
            bottomOverScrollLimit = bottomOverScrollEnable ? userMaxPullUpDistance : 0;
        } else {
            bottomOverScrollLimit = bottomOverScrollEnable ? screenH : 0;
        }

        if (userMaxPullLeftDistance > 0) {
            rightOverScrollLimit = rightOverScrollEnable ? userMaxPullLeftDistance : 0;
        } else {
            rightOverScrollLimit = rightOverScrollEnable ? screenW : 0;
        }

        if (userMaxPullRightDistance > 0) {
            leftOverScrollLimit = leftOverScrollEnable ? userMaxPullRightDistance : 0;
        } else {
            leftOverScrollLimit = leftOverScrollEnable ? screenW : 0;
        }
    }

    /**
     * Listeners get onCancel first. overScrolling is set before the animation starts, so later
     * computeScroll frames take the onSpringScroll path. The snap spring-back is used only when a
     * snap helper is present and reports its target at an edge.
     */
    private void onFlingOverScrollStart(int orientation, int overScrollOffset) {
        SpringLog.logVerbose(TAG, "OnFlingOverScrollStart, orientation = " + orientation + ", offset = " + overScrollOffset);

        if (nestedListener != null) {
            nestedListener.onCancel();
        }

        if (nestedListeners != null) {
            for (int i = 0; i < nestedListeners.size(); i++) {
                nestedListeners.get(i).onCancel();
            }
        }

        // Example: a frame delta of -40 with recyclerScrollY -12 gives an offset of -28, so the
        // content jumps to +28 before springing back.
        if (isDisplacement) {
            transContent(-overScrollOffset);
        }
        overScrolling = true;
        if (hasFlingSnapHelper() && flingSnapHelper.get().isTargetAtEdge()) {
            doFlingSnapHelperSpringBack(orientation, overScrollOffset);
        } else {
            doSpringBack(orientation, overScrollOffset);
        }
    }

    /**
     * Stops any running spring so the finger takes over; it also ends the touch-in-progress state
     * so later moves in this gesture no longer reset.
     */
    private void resetTouchState() {
        abortAnimation();
        touchInProgress = false;
    }

    private void requestDisallowParents(boolean disallow) {
        for (ViewParent parent : disallowInterceptParents) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /**
     * Only pager mode uses the cubic config. Before inflation the scroller is null, so values set
     * early are applied by onFinishInflate.
     */
    private void updateSpringConfig() {
        if (isViewPager && overScroller != null) {
            overScroller.setCubicConfig(springTension, springFriction);
        }
    }

    /**
     * Rejected values leave moveDistance and the view untouched. A positive value is refused if
     * either left or top is disabled, a negative one if either right or bottom is. The size is
     * checked against the larger of the axis's two limits: with top 2400 and bottom 300, -1000
     * passes.
     */
    private void transContent(float currentY) {
        SpringLog.logDebugTrace(TAG, "transContent : distance = " + currentY);

        if ((!leftOverScrollEnable || !topOverScrollEnable)
                && currentY > 0) {
            return;
        }
        if ((!rightOverScrollEnable || !bottomOverScrollEnable)
                && currentY < 0) {
            return;
        }
        if (getOrientation() == VERTICAL) {
            if (Math.abs(currentY) > Math.max(topOverScrollLimit, bottomOverScrollLimit)) {
                return;
            }
        } else {
            if (Math.abs(currentY) > Math.max(rightOverScrollLimit, leftOverScrollLimit)) {
                return;
            }
        }
        // moveDistance is updated even when contentView is null; only the view update and listener
        // calls need it.
        moveDistance = currentY;

        if (contentView != null) {
            if (getOrientation() == VERTICAL) {
                contentView.setTranslationY(moveDistance);
            } else {
                contentView.setTranslationX(moveDistance);
            }

            if (nestedListener != null) {
                nestedListener.onProgress(moveDistance);
            }

            if (nestedListeners != null) {
                for (int i = 0; i < nestedListeners.size(); i++) {
                    nestedListeners.get(i).onProgress(moveDistance);
                }
            }
        }
    }

    /**
     * Returning true consumes the fling so the child does not fling. At rest, a fling toward a
     * disabled edge returns false without tracking. A running spring-back, or a fling whose sign
     * matches the current translation, is consumed. Otherwise a tracking fling starts and false
     * lets the child fling too.
     */
    private boolean handlePreFling(float velocityX, float velocityY) {
        SpringLog.logVerbose(TAG, "onNestedPreFling, velocityX = " + velocityX
                + ", velocityY = " + velocityY + ", moveDistance = " + moveDistance);

        if (moveDistance == 0) {
            if (getOrientation() == VERTICAL) {
                if (!topOverScrollEnable && velocityY < 0) {
                    return false;
                }
                if (!bottomOverScrollEnable && velocityY > 0) {
                    return false;
                }
            } else {
                if (!leftOverScrollEnable && velocityX < 0) {
                    return false;
                }
                if (!rightOverScrollEnable && velocityX > 0) {
                    return false;
                }
            }
        }

        if (overScrolling) {
            SpringLog.logVerbose(TAG, "PreFling forbidden, Is over scrolling!");
            return true;
        }
        if (getOrientation() == VERTICAL) {
            if ((velocityY > 0 && moveDistance > 0) || (velocityY < 0 && moveDistance < 0)) {
                SpringLog.logVerbose(TAG, "PreFling forbidden!");
                return true;
            }
        } else {
            if ((velocityX > 0 && moveDistance > 0) || (velocityX < 0 && moveDistance < 0)) {
                SpringLog.logVerbose(TAG, "PreFling forbidden!");
                return true;
            }
        }
        startFling(velocityX, velocityY);
        return false;
    }

    /**
     * Reads the view's actual translation on the layout axis rather than moveDistance; without
     * content it is 0.
     */
    private float getCurrentTranslationDistance() {
        if (contentView == null) {
            return 0;
        }
        if (getOrientation() == VERTICAL) {
            return contentView.getTranslationY();
        } else {
            return contentView.getTranslationX();
        }
    }

    private NestedScrollLayout getSelf() {
        return this;
    }

    /**
     * Flings from 0 with no bounds on the active axis, so the scroller only measures travel. The
     * offset resets so computeScroll's first delta starts from 0, and invalidate leads to
     * computeScroll.
     */
    protected void startFling(float velocityX, float velocityY) {
        if (getOrientation() == VERTICAL) {
            scrollOffsetY = 0;
            overScroller.fling(0, 0, 0, (int) velocityY, 0, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
        } else {
            scrollOffsetX = 0;
            overScroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE,
                    Integer.MAX_VALUE, 0, 0);
        }
        invalidate();
    }

    /**
     * damping = fix × (1 + |d|/limit)^factorPow + zoom × (|d|/limit)^pow, where d is moveDistance.
     * With d = -500, limit 1000 and defaults: 1.627 + 1.25 = 2.877. An offset of 30 then gives
     * (int)10.43 = 10, times -1, so the translation becomes -510.
     */
    protected void applyOverScrollDamping(float offset) {
        float damping, limit;

        // Zero returns before any intercept request, so an empty step leaves the parents alone.
        if (offset == 0) return;

        if (dynamicDisallowInterceptEnable) {
            nestedScrollActive = true;
            // getParent() is dereferenced unchecked, so this path needs the view to be attached.
            getParent().requestDisallowInterceptTouchEvent(true);
            requestDisallowParents(true);
        }

        if (getOrientation() == VERTICAL) {
            // Positive offsets, meaning scrolling past the bottom or right end, are limited by the
            // bottom or right limit.
            limit = offset > 0 ? bottomOverScrollLimit : topOverScrollLimit;
        } else {
            limit = offset > 0 ? rightOverScrollLimit : leftOverScrollLimit;
        }

        // A limit of 0 returns after the intercept requests and also avoids dividing by zero.
        if (limit == 0) {
            return;
        }

        damping = (float) Math.pow(1 + Math.abs(moveDistance) / limit, dampCoeffFactorPow);
        damping = dampCoeffFix * damping + dampCoeffZoom
                * (float) Math.pow(Math.abs(moveDistance) / limit, dampCoeffPow);

        transContent((int) (offset / damping) * scrollFactor + moveDistance);
    }

    /**
     * Any existing translation is undone before the child scrolls. For example, with moveDistance
     * 20 and dy 50, 20 is consumed, the translation resets to 0, and the remaining 30 is offered
     * to the outer parent. With dy 8, all 8 is consumed and the translation becomes 12.
     */
    protected void handlePreScroll(final int dx, final int dy, int[] consumed) {
        if (getOrientation() == VERTICAL) {
            if (dy > 0 && moveDistance > 0f) {
                if (dy > moveDistance) {
                    // Adding the float moveDistance to the int slot truncates the sum: 20.6 adds
                    // 20.
                    consumed[1] += moveDistance;
                    int remaining = dy - (int) moveDistance;
                    transContent(0);
                    if (nestedChildHelper.dispatchNestedPreScroll(dx, remaining, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[0] += consumedScroll[0];
                        consumed[1] += consumedScroll[1];
                    }
                } else {
                    consumed[1] += dy;

                    transContent(-dy + moveDistance);
                    // The axis part was fully consumed here, so only the cross-axis component is
                    // offered upward and only its consumed part is taken.
                    if (nestedChildHelper.dispatchNestedPreScroll(dx, 0, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[0] += consumedScroll[0];
                    }
                }
            } else if (dy < 0 && moveDistance < 0f) {
                // Both values are negative. With moveDistance -20 and dy -50, -20 is consumed and
                // -30 remains.
                if (dy < moveDistance) {
                    consumed[1] += moveDistance;
                    int remaining = dy - (int) moveDistance;
                    transContent(0);
                    if (nestedChildHelper.dispatchNestedPreScroll(dx, remaining, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[0] += consumedScroll[0];
                        consumed[1] += consumedScroll[1];
                    }
                } else {
                    consumed[1] += dy;

                    transContent(-dy + moveDistance);
                    if (nestedChildHelper.dispatchNestedPreScroll(dx, 0, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[0] += consumedScroll[0];
                    }
                }
            } else if (nestedChildEnable && movedDuringTouch
                    && dy > 0
                    && nestedChildHelper.dispatchNestedPreScroll(dx, dy, consumedScroll,
                    parentOffsetInWindow)) {
                consumed[0] += consumedScroll[0];
                consumed[1] += consumedScroll[1];
            }
        } else {
            // Horizontal mirror of the vertical case, using dx with the same consumption rules.
            if (dx > 0 && moveDistance > 0f) {
                if (dx > moveDistance) {
                    consumed[0] += moveDistance;
                    int remaining = dx - (int) moveDistance;
                    transContent(0);
                    if (nestedChildHelper.dispatchNestedPreScroll(remaining, dy, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[0] += consumedScroll[0];
                        consumed[1] += consumedScroll[1];
                    }
                } else {
                    consumed[0] += dx;

                    transContent(-dx + moveDistance);
                    if (nestedChildHelper.dispatchNestedPreScroll(0, dy, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[1] += consumedScroll[1];
                    }
                }
            } else if (dx < 0 && moveDistance < 0f) {
                if (dx < moveDistance) {
                    consumed[0] += moveDistance;
                    int remaining = dx - (int) moveDistance;
                    transContent(0);
                    if (nestedChildHelper.dispatchNestedPreScroll(remaining, dy, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[0] += consumedScroll[0];
                        consumed[1] += consumedScroll[1];
                    }
                } else {
                    consumed[0] += dx;

                    transContent(-dx + moveDistance);
                    if (nestedChildHelper.dispatchNestedPreScroll(0, dy, consumedScroll,
                            parentOffsetInWindow)) {
                        consumed[1] += consumedScroll[1];
                    }
                }
            } else if (nestedChildEnable && movedDuringTouch
                    && dx > 0
                    && nestedChildHelper.dispatchNestedPreScroll(dx, dy, consumedScroll,
                    parentOffsetInWindow)) {
                consumed[0] += consumedScroll[0];
                consumed[1] += consumedScroll[1];
            }
        }
    }

    /**
     * Runs each animation frame. A missing or finished scroller ends the overscroll, firing
     * onStart only if one was running. Otherwise the frame delta is compared with the content's
     * ability to scroll. If the content is moving toward an edge it cannot pass and is not already
     * shifted the other way, an overshoot starts. Once overScrolling is set, the scroller position
     * becomes the translation.
     */
    @Override
    public void computeScroll() {
        boolean isFinished = overScroller == null
                || overScroller.isFinished() || !overScroller.computeScrollOffset();
        if (isFinished) {
            SpringLog.logVerbose(TAG, "isFinish=" + isFinished);
        }
        if (!isFinished) {
            if (getOrientation() == VERTICAL) {
                int currentY = overScroller.getCurrY();
                int dy = currentY - scrollOffsetY;
                scrollOffsetY = currentY;

                if (hasFlingSnapHelper() && flingSnapHelper.get().isTargetAtEdge()) {
                    SpringLog.logVerbose(TAG, "computeScroll: flingSnapHelper rebound Y: " + currentY
                            + ", " + flingSnapHelper.get().getFlingDistance());
                    // With a snap helper at its edge, the overshoot also starts while the helper
                    // reports flinging, even if the content could still scroll.
                    if (!overScrolling && dy < 0 && moveDistance >= 0
                            && (flingSnapHelper.get().isFlinging()
                            || !ScrollUtils2.canScrollUp(contentView))) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_DOWN overScroll");
                        onFlingOverScrollStart(ORIENTATION_RIGHT,
                                dy - recyclerScrollY);
                    } else if (!overScrolling && dy > 0 && moveDistance <= 0
                            && (flingSnapHelper.get().isFlinging()
                            || !ScrollUtils2.canScrollDown(contentView))) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_UP overScroll");
                        onFlingOverScrollStart(ORIENTATION_LEFT,
                                dy - recyclerScrollY);
                    } else if (overScrolling) {
                        onSpringScroll(currentY);
                    }
                } else {
                    // A delta of -40 means the content moves up. If canScrollUp is false and the
                    // content is not shifted downward past 0, a top overshoot starts.
                    if (!overScrolling && dy < 0 && moveDistance >= 0 && !ScrollUtils2.canScrollUp(contentView)) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_DOWN overScroll");
                        onFlingOverScrollStart(ORIENTATION_TOP, dy - recyclerScrollY);
                    } else if (!overScrolling && dy > 0 && moveDistance <= 0 && !ScrollUtils2.canScrollDown(contentView)) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_UP overScroll");
                        onFlingOverScrollStart(ORIENTATION_BOTTOM, dy - recyclerScrollY);
                    } else if (overScrolling) {
                        onSpringScroll(currentY);
                    }
                }
            } else {
                int currentX = overScroller.getCurrX();
                int dx = currentX - scrollOffsetX;
                scrollOffsetX = currentX;

                if (hasFlingSnapHelper() && flingSnapHelper.get().isTargetAtEdge()) {
                    SpringLog.logVerbose(TAG, "computeScroll: flingSnapHelper rebound: " + currentX
                            + ", " + flingSnapHelper.get().getFlingDistance());
                    if (!overScrolling && dx < 0 && moveDistance >= 0
                            && (flingSnapHelper.get().isFlinging()
                            || !ScrollUtils2.canScrollLeft(contentView))) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_RIGHT overScroll");
                        onFlingOverScrollStart(ORIENTATION_RIGHT,
                                dx - recyclerScrollX);
                    } else if (!overScrolling && dx > 0 && moveDistance <= 0
                            && (flingSnapHelper.get().isFlinging()
                            || !ScrollUtils2.canScrollRight(contentView))) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_LEFT overScroll");
                        onFlingOverScrollStart(ORIENTATION_LEFT,
                                dx - recyclerScrollX);
                    } else if (overScrolling) {
                        onSpringScroll(currentX);
                    }
                } else {
                    if (!overScrolling && dx < 0 && moveDistance >= 0 && !ScrollUtils2.canScrollLeft(contentView)) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_RIGHT overScroll");
                        onFlingOverScrollStart(ORIENTATION_RIGHT, dx - recyclerScrollX);
                    } else if (!overScrolling && dx > 0 && moveDistance <= 0 && !ScrollUtils2.canScrollRight(contentView)) {
                        SpringLog.logVerbose(TAG, "ORIENTATION_LEFT overScroll");
                        onFlingOverScrollStart(ORIENTATION_LEFT, dx - recyclerScrollX);
                    } else if (overScrolling) {
                        onSpringScroll(currentX);
                    }
                }
            }
            // In pager mode after the page-scroll-end flag is set, content that can scroll both
            // ways means no edge is involved. The scroller is stopped and no further frame is
            // requested.
            if (isViewPager && pageScrollStateChangeEnd) {
                if (getOrientation() == HORIZONTAL) {
                    if (ScrollUtils2.canScrollLeft(contentView) && ScrollUtils2.canScrollRight(contentView)) {
                        SpringLog.logVerbose(TAG, "HORIZONTAL - invalidate false");
                        abortAnimation();
                        return;
                    }
                } else {
                    if (ScrollUtils2.canScrollUp(contentView) && ScrollUtils2.canScrollDown(contentView)) {
                        SpringLog.logVerbose(TAG, "VERTICAL - invalidate false");
                        abortAnimation();
                        return;
                    }
                }
            }
            // Requests the next frame so computeScroll keeps sampling until the scroller finishes.
            postInvalidateOnAnimation();
        } else {
            if (overScrolling && nestedListener != null) {
                nestedListener.onStart();
            }

            if (overScrolling && nestedListeners != null) {
                for (int i = 0; i < nestedListeners.size(); i++) {
                    nestedListeners.get(i).onStart();
                }
            }
            overScrolling = false;
            SpringLog.logVerbose(TAG, "OnFlingOverScrollEnd");
        }
    }

    /**
     * With touch disabled every event is reported as handled here, so children never receive
     * touches. Down resets per-gesture state. Moves can abort or swallow during a spring-back,
     * drive out-of-child translation, and lock parent interception. Up and cancel release parents
     * and spring back an out-of-child drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnable) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                SpringLog.logVerbose(TAG, "MotionEvent.ACTION_DOWN");
                touchInProgress = true;

                moveEventCount = 0;
                moveEventConsumed = false;
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                recyclerScrollX = 0;
                recyclerScrollY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float tempX = ev.getRawX() - touchDownX;
                float tempY = ev.getRawY() - touchDownY;
                touchDeltaX = tempX;
                touchDeltaY = tempY;
                if (touchInProgress) {
                    movedDuringTouch = true;
                }
                if (overScrolling) {
                    // In vertical mode, a mainly vertical move aborts the spring-back so the
                    // finger takes over. A mainly horizontal one is swallowed when
                    // consumeMoveEvent is set.
                    if (getOrientation() == VERTICAL) {
                        if (Math.abs(tempX) < Math.abs(tempY)) {
                            if (touchInProgress) {
                                resetTouchState();
                            }
                        } else {
                            if (consumeMoveEvent) {
                                SpringLog.logVerbose(TAG, "VERTICAL consume");
                                return true;
                            }
                        }
                    } else if (getOrientation() == HORIZONTAL) {
                        if (Math.abs(tempX) > Math.abs(tempY)) {
                            if (touchInProgress) {
                                resetTouchState();
                            }
                        } else {
                            if (consumeMoveEvent) {
                                SpringLog.logVerbose(TAG, "HORIZONTAL consume");
                                return true;
                            }
                        }
                    }
                }
                if (outOfChildTouch) {
                    if (getOrientation() == VERTICAL) {
                        transContent(tempY);
                    } else {
                        transContent(tempX);
                    }
                }
                // Decided only on the first three moves, since the counter below freezes it after
                // that. In vertical mode, dx 10 and dy 10 releases the parent, while horizontal
                // mode's >= keeps it disallowed.
                if (!moveEventConsumed && disallowIntercept) {
                    ViewParent parent = this.getParent();
                    if (getOrientation() == VERTICAL) {
                        if (Math.abs(tempX) < Math.abs(tempY)) {
                            parent.requestDisallowInterceptTouchEvent(true);
                            requestDisallowParents(true);
                        } else {
                            SpringLog.logVerbose(TAG, "request X");
                            parent.requestDisallowInterceptTouchEvent(false);
                            requestDisallowParents(false);
                        }
                    } else {
                        if (Math.abs(tempX) >= Math.abs(tempY)) {
                            parent.requestDisallowInterceptTouchEvent(true);
                            requestDisallowParents(true);
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false);
                            requestDisallowParents(false);
                        }
                    }
                }
                moveEventCount++;
                if (!moveEventConsumed && moveEventCount > 2) {
                    moveEventConsumed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SpringLog.logVerbose(TAG, "MotionEvent.ACTION_UP/ACTION_CANCEL");
                movedDuringTouch = false;
                if (disallowIntercept) {
                    ViewParent parentUp = this.getParent();
                    parentUp.requestDisallowInterceptTouchEvent(false);
                    requestDisallowParents(false);
                }
                // An out-of-child drag has no nested child to end it, so the stop handler is
                // called directly to start the return animation.
                if (outOfChildTouch) {
                    onStopNestedScroll(contentView);
                }
                outOfChildTouch = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean getAllowedListenOutOfChild() {
        return allowedListenOutOfChild;
    }

    public int getChildBottomPadding() {
        return childBottomPadding;
    }

    public int getChildLeftPadding() {
        return childLeftPadding;
    }

    public int getChildRightPadding() {
        return childRightPadding;
    }

    public int getChildTopPadding() {
        return childTopPadding;
    }

    /**
     * Null until onFinishInflate has chosen a child.
     */
    public View getContentLayout() {
        return contentView;
    }

    public float getEdgeReboundVelocityFactor() {
        return edgeReboundVelocityFactor;
    }

    /**
     * Null until onFinishInflate creates it.
     */
    public ReboundOverScroller2 getOverScroller() {
        return overScroller;
    }

    public float getScrollFactor() {
        return scrollFactor;
    }

    public float getSpringFriction() {
        return springFriction;
    }

    public float getSpringTension() {
        return springTension;
    }

    public int getUserMaxPullDownDistance() {
        return userMaxPullDownDistance;
    }

    public int getUserMaxPullLeftDistance() {
        return userMaxPullLeftDistance;
    }

    public int getUserMaxPullRightDistance() {
        return userMaxPullRightDistance;
    }

    public int getUserMaxPullUpDistance() {
        return userMaxPullUpDistance;
    }

    public float getVelocityMultiplier() {
        return velocityMultiplier;
    }

    /**
     * Stops any running spring so no animation frames continue after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        abortAnimation();
    }

    /**
     * Order matters: a child must be chosen first, which throws if there is none; the scroller
     * must exist before the cubic config; limits need the context's screen size; and the listener
     * needs the chosen index.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        SpringLog.logVerbose(TAG, "onFinishInflate");

        findScrollableChild();
        ensureOverScroller();
        if (isViewPager) {
            overScroller.setCubicConfig(springTension, springFriction);
        }
        updatePullDistances();
        setupScrollListener();
    }

    /**
     * contentView is dereferenced here, so onFinishInflate must already have chosen it. Example:
     * layout right 1080, child right 1040 and child padding 16 give a right padding of 56.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int parentLeft = getLeft();
        int parentTop = getTop();
        int parentRight = getRight();
        int parentBottom = getBottom();

        SpringLog.logVerbose(TAG, "onLayout parent (" + parentLeft + ", " + parentTop + ", "
                + parentRight + ", " + parentBottom + ")");

        childLeftPadding = contentView.getLeft()
                + contentView.getPaddingLeft();
        childTopPadding = contentView.getTop()
                + contentView.getPaddingTop();
        childRightPadding = parentRight - contentView.getRight()
                + contentView.getPaddingRight();
        childBottomPadding = parentBottom - contentView.getBottom()
                + contentView.getPaddingBottom();

        SpringLog.logVerbose(TAG, "mChildPadding: (" + childLeftPadding + ", " + childTopPadding + ", "
                + childRightPadding + ", " + childBottomPadding + ")");
    }

    /**
     * After LinearLayout measures, each child is measured again with its margins against the full
     * specs and no used space.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    /**
     * Flings are never handled locally here; the outer parent's answer is returned as-is.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Dispatch up to the nested parent
        return nestedChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * The outer parent is asked only when local handling does not consume the fling.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return handlePreFling(velocityX, velocityY)
                || nestedChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        SpringLog.logVerbose(TAG, "onNestedPreScroll, dx = " + dx + ", dy = "
                + dy + ", mMoveDistance = " + moveDistance);

        handlePreScroll(dx, dy, consumed);
    }

    /**
     * Scroll goes upward first, and any window shift the outer parent reports is added to the
     * unconsumed part before damping. For example, a dyUnconsumed of -30 with offset 0 damps -30.
     * If the outer parent took nothing, the direct parent is told not to intercept.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        // Dispatch up to the nested parent first
        boolean scrolled = nestedChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, parentOffsetInWindow);
        SpringLog.logVerbose(TAG, "scrolled: " + scrolled + ", mParentOffsetInWindow: "
                + parentOffsetInWindow[0] + ", " + parentOffsetInWindow[1]);
        if (!scrolled) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        if (enableOverDrag) {
            SpringLog.logVerbose(TAG, "target.getY="
                    + target.getY() + " , target.getX=" + target.getX()
                    + " , mConsumeMoveEvent=" + moveEventConsumed);
            if (getOrientation() == VERTICAL) {
                SpringLog.logVerbose(TAG, "onNestedScroll, dyConsumed = " + dyConsumed
                        + ", dyUnconsumed = " + dyUnconsumed);
                applyOverScrollDamping(dyUnconsumed + parentOffsetInWindow[1]);
            } else {
                SpringLog.logVerbose(TAG, "onNestedScroll, dxConsumed = " + dxConsumed
                        + ", dxUnconsumed = " + dxUnconsumed);
                applyOverScrollDamping(dxUnconsumed + parentOffsetInWindow[0]);
            }
        }
    }

    /**
     * The single listener gets onEnd only during a spring-back, and list listeners only while a
     * damped drag is active. The nested scroll is then passed upward, limited to this layout's own
     * axis.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        SpringLog.logVerbose(TAG, "onNestedScrollAccepted");

        if (overScrolling && nestedListener != null) {
            nestedListener.onEnd();
        }
        if (nestedScrollActive && nestedListeners != null) {
            for (int i = 0; i < nestedListeners.size(); i++) {
                nestedListeners.get(i).onEnd();
            }
        }

        nestedParentHelper.onNestedScrollAccepted(child, target, axes);
        // Dispatch up to the nested parent
        if (getOrientation() == VERTICAL) {
            nestedChildHelper.startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);
        } else {
            nestedChildHelper.startNestedScroll(axes & View.SCROLL_AXIS_HORIZONTAL);
        }
    }

    /**
     * Needs overScroller, so it fails if onFinishInflate has not run. Rest thresholds are cleared
     * at each new gesture. The nested scroll is accepted only when its axes include the layout's
     * orientation axis.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        SpringLog.logVerbose(TAG, "onStartNestedScroll and reset Displacement+Velocity threshold");
        overScroller.disableRestDisplacementThreshold();
        overScroller.disableRestVelocityThreshold();
        if (getOrientation() == VERTICAL) {
            return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
        } else {
            return (nestedScrollAxes & View.SCROLL_AXIS_HORIZONTAL) != 0;
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        SpringLog.logVerbose(TAG, "onStopNestedScroll, mMoveDistance = " + moveDistance);

        nestedParentHelper.onStopNestedScroll(target);
        if (dynamicDisallowInterceptEnable) {
            nestedScrollActive = false;
            ViewParent parent = getParent();
            parent.requestDisallowInterceptTouchEvent(false);
            requestDisallowParents(false);
        }

        // A leftover translation starts the cubic animation from it. overScrolling makes
        // computeScroll feed the scroller positions back through onSpringScroll.
        if (moveDistance != 0) {
            overScrolling = true;
            if (getOrientation() == VERTICAL) {
                overScroller.cubicY((int) moveDistance, 0, 0);
            } else {
                overScroller.cubicX((int) moveDistance, 0, 0);
            }
            postInvalidateOnAnimation();
        }
        nestedChildHelper.stopNestedScroll();
    }

    /**
     * Returning true for an out-of-child down keeps this layout receiving the rest of the gesture
     * even when no child claimed it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (allowedListenOutOfChild && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isPointInChild((int) event.getX(), (int) event.getY())) {
                outOfChildTouch = true;
            }
        }
        return super.onTouchEvent(event) || outOfChildTouch;
    }

    /**
     * Re-runs the whole inflate setup each time a child is added, so the target choice and pull
     * limits are recomputed from the children present so far.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        SpringLog.logVerbose(TAG, "onViewAdded");
        onFinishInflate();
    }

    public void setAllowedListenOutOfChild(boolean allowed) {
        allowedListenOutOfChild = allowed;
    }

    /**
     * Recomputes only this edge's limit, and only when the flag really changes, using the same
     * user-or-screen rule as updatePullDistances.
     */
    public void setBottomOverScrollEnable(boolean bottomOverScrollEnable) {
        if (bottomOverScrollEnable != this.bottomOverScrollEnable) {
            if (userMaxPullUpDistance > 0) {
                bottomOverScrollLimit = bottomOverScrollEnable ? userMaxPullUpDistance : 0;
            } else {
                bottomOverScrollLimit = bottomOverScrollEnable ? ScrollUtils2.getScreenHeight(getContext()) : 0;
            }
            this.bottomOverScrollEnable = bottomOverScrollEnable;
        }
    }

    public void setConsumeMoveEvent(boolean consume) {
        SpringLog.logVerbose(TAG, "setConsumeMoveEvent: " + consume);
        this.consumeMoveEvent = consume;
    }

    /**
     * The damping setters take effect from the next applyOverScrollDamping step; no translation is
     * recomputed.
     */
    public void setDampCoeffFactorPow(float dampCoeffFactorPow) {
        this.dampCoeffFactorPow = dampCoeffFactorPow;
    }

    public void setDampCoeffFix(float dampCoeffFix) {
        this.dampCoeffFix = dampCoeffFix;
    }

    public void setDampCoeffPow(float dampCoeffPow) {
        this.dampCoeffPow = dampCoeffPow;
    }

    public void setDampCoeffZoom(float dampCoeffZoom) {
        this.dampCoeffZoom = dampCoeffZoom;
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        SpringLog.logVerbose(TAG, "setDisallowIntercept, disallow = " + disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    public void setDisallowInterceptEnable(boolean disalowIntercept) {
        SpringLog.logVerbose(TAG, "setDisalowInterceptEnable, enable = " + disalowIntercept);
        this.disallowIntercept = disalowIntercept;
    }

    /**
     * Only values above 0 are ever pushed to the scroller, so 0 or less leaves the scroller's own
     * threshold in place.
     */
    public void setDisplacementThreshold(int displacementThreshold) {
        this.displacementThreshold = displacementThreshold;
    }

    public void setDynamicDisallowInterceptEnable(boolean dynamicDisallowInterceptEnable) {
        SpringLog.logVerbose(TAG, "setDynamicDisallowInterceptEnable, enable = "
                + dynamicDisallowInterceptEnable);
        this.dynamicDisallowInterceptEnable = dynamicDisallowInterceptEnable;
    }

    public void setEdgeReboundVelocityFactor(float edgeReboundVelocityFactor) {
        this.edgeReboundVelocityFactor = edgeReboundVelocityFactor;
    }

    public void setEnableOverDrag(boolean enable) {
        this.enableOverDrag = enable;
    }

    /**
     * Each call wraps the argument in a new weak reference; passing null makes hasFlingSnapHelper
     * report false.
     */
    public void setFlingSnapHelper(FlingSnapHelper flingSnapHelper) {
        this.flingSnapHelper = new WeakReference<>(flingSnapHelper);
    }

    public void setIsDisplacement(boolean isDisplacement) {
        this.isDisplacement = isDisplacement;
    }

    public void setIsViewPager(boolean isViewPager) {
        this.isViewPager = isViewPager;
    }

    public void setLeftOverScrollEnable(boolean leftOverScrollEnable) {
        if (leftOverScrollEnable != this.leftOverScrollEnable) {
            if (userMaxPullRightDistance > 0) {
                leftOverScrollLimit = leftOverScrollEnable ? userMaxPullRightDistance : 0;
            } else {
                leftOverScrollLimit = leftOverScrollEnable ? ScrollUtils2.getScreenWidth(getContext()) : 0;
            }
            this.leftOverScrollEnable = leftOverScrollEnable;
        }
    }

    /**
     * The null check covers the constructor's attribute pass, which runs before the child helper
     * is created.
     */
    public void setNestedChildEnable(boolean enable) {
        SpringLog.logVerbose(TAG, "setNestedChildEnable: " + enable);
        this.nestedChildEnable = enable;
        if (nestedChildHelper != null) {
            nestedChildHelper.setNestedScrollingEnabled(enable);
        }
    }

    /**
     * Before inflation no child index exists, so the scroll listener is attached later by
     * onFinishInflate.
     */
    public void setNestedListener(ScrollEffectCallback nestedChildScrollViewListener) {
        this.nestedListener = nestedChildScrollViewListener;
        setupScrollListener();
    }

    public void setNestedScrollStateListener(@NonNull NestedScrollStateListener listener) {
        setupScrollListener();
    }

    public void setPageScrollStateChangeEnd(boolean pageScrollStateChangeEnd) {
        this.pageScrollStateChangeEnd = pageScrollStateChangeEnd;
    }

    public void setRightOverScrollEnable(boolean rightOverScrollEnable) {
        if (rightOverScrollEnable != this.rightOverScrollEnable) {
            if (userMaxPullLeftDistance > 0) {
                rightOverScrollLimit = rightOverScrollEnable ? userMaxPullLeftDistance : 0;
            } else {
                rightOverScrollLimit = rightOverScrollEnable ? ScrollUtils2.getScreenWidth(getContext()) : 0;
            }
            this.rightOverScrollEnable = rightOverScrollEnable;
        }
    }

    public void setScrollFactor(float scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    /**
     * Friction is derived from the current tension, so setting stiffness afterwards does not
     * update it; set stiffness first.
     */
    public void setSpringDampingRatio(float sdr) {
        springFriction = (float) MathUtil.scaleBySqrt(sdr, springTension);
        updateSpringConfig();
    }

    public void setSpringFriction(float springFriction) {
        this.springFriction = springFriction;
        updateSpringConfig();
    }

    public void setSpringStiffness(float stiffness) {
        springTension = (float) MathUtil.identity(stiffness);
        updateSpringConfig();
    }

    public void setSpringTension(float springTension) {
        this.springTension = springTension;
        updateSpringConfig();
    }

    public void setTopOverScrollEnable(boolean topOverScrollEnable) {
        if (topOverScrollEnable != this.topOverScrollEnable) {
            if (userMaxPullDownDistance > 0) {
                topOverScrollLimit = topOverScrollEnable ? userMaxPullDownDistance : 0;
            } else {
                topOverScrollLimit = topOverScrollEnable ? ScrollUtils2.getScreenHeight(getContext()) : 0;
            }
            this.topOverScrollEnable = topOverScrollEnable;
        }
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /**
     * Recomputes all four limits. A value of 0 or less falls back to the screen size for that
     * edge.
     */
    public void setUserMaxPullDownDistance(int px) {
        this.userMaxPullDownDistance = px;
        updatePullDistances();
    }

    public void setUserMaxPullLeftDistance(int px) {
        this.userMaxPullLeftDistance = px;
        updatePullDistances();
    }

    public void setUserMaxPullRightDistance(int px) {
        this.userMaxPullRightDistance = px;
        updatePullDistances();
    }

    public void setUserMaxPullUpDistance(int px) {
        this.userMaxPullUpDistance = px;
        updatePullDistances();
    }

    public void setVelocityMultiplier(float velocityMultiplier) {
        this.velocityMultiplier = velocityMultiplier;
    }

    public void setVelocityThreshold(int velocityThreshold) {
        this.velocityThreshold = velocityThreshold;
    }

    /**
     * Both helper setters write the same field, so the later call wins.
     */
    public void setVivoHelper(IVivoHelper vivoHelper) {
        this.vivoHelper = vivoHelper;
    }

    public void setVivoPagerSnapHelper(VivoPagerSnapHelper vivoHelper) {
        this.vivoHelper = vivoHelper;
    }

    public interface NestedScrollStateListener {

    }
}
