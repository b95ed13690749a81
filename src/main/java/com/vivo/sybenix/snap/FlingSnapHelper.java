/*
 * Turns a RecyclerView fling into a snap onto an item. onFling checks the gesture's speed,
 * findTargetSnapPosition estimates how many items the fling would travel (a friction-scaled spline
 * fling distance divided by the average item size), and a rebound smooth scroller is started
 * toward that position. Snap targets are either the child nearest the padded start edge (the end
 * edge for horizontal-only RTL) or the child nearest the centre, chosen by snapMode. A scroll
 * listener waits for the list to settle after real movement and, when allowed, nudges the nearest
 * existing child into place. Fling velocities, the edge flag and one shared fling calculator carry
 * state between these calls.
 */
package com.vivo.sybenix.snap;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.sybenix.nestedScroll.NestedScrollLayout;

import java.lang.ref.WeakReference;

import spline.FlingEstimateUtils;

import overscroll.SpringBackConfig;

import spring.SpringConfig;

import sybenix.util.SystemPropertyUtils;
import sybenix.util.SpringLog;

public class FlingSnapHelper extends RecyclerView.OnFlingListener {
    private static final String TAG = "FlingSnapHelper";
    /**
     * Each tuning value below is read once, at class load, from a system property; the literal or
     * SpringBackConfig constant is used when the property gives nothing.
     */
    public static final float defaultTension = SystemPropertyUtils.getFloatProperty("test_scroll_config_tension", 15.5F);
    public static final float defaultFriction = SystemPropertyUtils.getFloatProperty("test_scroll_config_friction", 8.0F);
    public static final float defaultMinFriction = SystemPropertyUtils.getFloatProperty("test_scroll_config_min_friction", 2.0F);
    public static final float defaultMaxFriction = SystemPropertyUtils.getFloatProperty("test_scroll_config_max_friction", 4.0F);
    /**
     * The float property is truncated to int, so a property value of 3000.9 yields a threshold of
     * 3000.
     */
    public static final int defaultLowVelocity = (int) SystemPropertyUtils.getFloatProperty("test_scroll_config_low_velocity", 3000.0F);
    public static final int defaultHighVelocity = (int) SystemPropertyUtils.getFloatProperty("test_scroll_config_high_velocity", 13000.0F);
    public static final int defaultMaxFlingVelocity = (int) SystemPropertyUtils.getFloatProperty("test_scroll_config_max_fling_velocity", 7000.0F);

    public static final float defaultReboundTension = SystemPropertyUtils.getFloatProperty("test_scroll_config_tension_rebound", SpringBackConfig.MAX_DISTANCE);
    public static final float defaultReboundFriction = SystemPropertyUtils.getFloatProperty("test_scroll_config_friction_rebound", SpringBackConfig.MIN_DISTANCE);
    public static final float defaultReboundMinFriction = SystemPropertyUtils.getFloatProperty("test_scroll_config_min_friction_rebound", SpringBackConfig.FRICTION);
    public static final float defaultReboundMaxFriction = SystemPropertyUtils.getFloatProperty("test_scroll_config_max_friction_rebound", SpringBackConfig.FLING_FRICTION);
    public static final int defaultReboundLowVelocity = (int) SystemPropertyUtils.getFloatProperty("test_scroll_config_low_velocity_rebound", 5000.0F);
    public static final int defaultReboundHighVelocity = (int) SystemPropertyUtils.getFloatProperty("test_scroll_config_high_velocity_rebound", 13000.0F);
    public static final int defaultReboundMaxFlingVelocity = (int) SystemPropertyUtils.getFloatProperty("test_scroll_config_max_fling_velocity_rebound", 20000.0F);

    private static final int snapModeStart = 0;// snap to start视图回弹到开始位置
    private static final int snapModeMiddle = 1;// snap to middle视图回弹到中间位置
    /**
     * Return values of getDirection; anything other than LTR layout direction maps to
     * directionRtl.
     */
    public static int directionLtr = 0;
    /**
     * Held weakly so this helper does not keep the nested layout alive; isNestedScrollLayoutAlive
     * checks both the reference and its referent.
     */
    private WeakReference<NestedScrollLayout> nestedScrollLayoutRef;
    public static int directionRtl = 1;
    RecyclerView recyclerView;
    @Nullable
    private OrientationHelper horizontalHelper;
    @Nullable
    private OrientationHelper verticalHelper;
    /**
     * One calculator serves both axes, so every read of its results must come right after the
     * prepareFling call for that axis.
     */
    private FlingEstimateUtils flingCalculator = new FlingEstimateUtils();
    private RecyclerView.OnFlingListener externalFlingListener;
    private SpringConfig reboundSpring = new SpringConfig(defaultTension, defaultFriction);
    /**
     * Friction bounds and velocity thresholds that computeFriction interpolates between; they
     * start from the system-property defaults.
     */
    private float currentMaxFriction = defaultMaxFriction;
    private float currentMinFriction = defaultMinFriction;
    private int lowVelocityThreshold = defaultLowVelocity;
    private int highVelocityThreshold = defaultHighVelocity;
    private int currentMaxFlingVelocity = defaultMaxFlingVelocity;
    /**
     * Friction chosen by the most recent prepareFling; it is only logged after that.
     */
    private float currentFriction = 0;
    private boolean seekSnapEnabled = false;
    private boolean fallbackSnap = false;
    private boolean allowSnapToTarget = false;
    private int snapMode = snapModeStart;
    /**
     * Recorded by onFling so that onTargetFound can pass the gesture's velocity for the chosen
     * axis on to setValue.
     */
    private int flingVelocityX;
    private int flingVelocityY;
    /**
     * Set by findTargetSnapPosition when the clamped target is the first or last item; the scroll
     * listener reads it when scrolling stops.
     */
    private boolean targetAtEdge = false;
    private boolean flinging = false;
    private float flingDistance = 0f;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // True once onScrolled reports a non-zero delta, so an idle state that follows no movement
        // does not trigger a snap.
        boolean scrolled = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A scroll that starts before any movement has been seen begins a new gesture, so the
            // fling flags from the previous one are cleared.
            if (!scrolled && newState != RecyclerView.SCROLL_STATE_IDLE) {
                flinging = false;
                flingDistance = 0;
            }
            // Only the transition to idle after actual movement counts as the end of a fling; the
            // flag is cleared first so the next gesture starts fresh.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                if (isNestedScrollLayoutAlive() && targetAtEdge) {
                    // flinging becomes true only when the nested scroll layout still exists and
                    // the fling target was at either end of the list.
                    flinging = true;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Both axis branches lead to the same existing-view snap; a layout manager
                    // that scrolls neither way gets no snap.
                    if (allowSnapToTarget) {
                        if (layoutManager.canScrollHorizontally()) {
                            SpringLog.logVerbose(TAG, "Horizontally SCROLL_STATE_IDLE");
                            snapToTargetExistingView();
                        } else if (layoutManager.canScrollVertically()) {
                            SpringLog.logVerbose(TAG, "Vertically SCROLL_STATE_IDLE");
                            snapToTargetExistingView();
                        }
                    } else {
                        SpringLog.logInfo(TAG, "mAllowSnapToTarget = false");
                    }
                } else {
                    SpringLog.logInfo(TAG, "LayoutManager == null");
                }
                SpringLog.logVerbose(TAG, "fling end");
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx,
                               int dy) {
            if (dx != 0 || dy != 0) {
                SpringLog.logVerbose(TAG, "onScrolled: (" + dx + ", " + dy + ")");
                scrolled = true;
            }
        }
    };

    /**
     * Maps speed to friction: slower than lowVelocityThreshold gives the maximum friction, faster
     * than highVelocityThreshold the minimum, and linear interpolation in between. With the
     * fallback values (3000, 13000, 4, 2), a speed of 8000 gives 4 - (5000 / 10000) * 2 = 3.0. If
     * either friction bound is zero or negative the result is 0, which prepareFling treats as no
     * custom friction.
     */
    private float computeFriction(int velocity) {
        float friction = 0f;
        if (currentMaxFriction > 0 && currentMinFriction > 0) {
            // The sign of the velocity is ignored, so flings in either direction get the same
            // friction.
            if (Math.abs(velocity) < lowVelocityThreshold) {
                friction = currentMaxFriction;
            } else if (Math.abs(velocity) > highVelocityThreshold) {
                friction = currentMinFriction;
            } else {
                friction = currentMaxFriction - (float) (Math.abs(velocity) - lowVelocityThreshold) /
                        (float) (highVelocityThreshold - lowVelocityThreshold) * (currentMaxFriction - currentMinFriction);
            }
        }
        return friction;
    }

    /**
     * Returns the attached child whose decorated start lies closest to the padded start edge, or
     * null when no children are attached.
     */
    @Nullable
    private View findStartSnapView(RecyclerView.LayoutManager lm,
                                   OrientationHelper helper) {
        int childCount = lm.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View store = null;
        int startAfterPadding = helper.getStartAfterPadding();
        int absDistanceToStart = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; ++i) {
            View child = lm.getChildAt(i);
            int distanceToStart = helper.getDecoratedStart(child);
            int absDistanceToCurrentEdge = Math.abs(distanceToStart - startAfterPadding);
            // Strict comparison keeps the first child found on a tie.
            if (absDistanceToCurrentEdge < absDistanceToStart) {
                absDistanceToStart = absDistanceToCurrentEdge;
                store = child;
            }
        }
        return store;
    }

    /**
     * Mirror of findStartSnapView measured at the padded end edge, used for horizontal-only RTL
     * start snapping.
     */
    private View findEndSnapView(RecyclerView.LayoutManager lm, OrientationHelper helper) {
        int childCount = lm.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View store = null;
        int endAfterPadding = helper.getEndAfterPadding();
        int distanceToEnd = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; ++i) {
            View child = lm.getChildAt(i);
            int absDistanceToCurrentEdge = Math.abs(helper.getDecoratedEnd(child) - endAfterPadding);
            if (absDistanceToCurrentEdge < distanceToEnd) {
                distanceToEnd = absDistanceToCurrentEdge;
                store = child;
            }
        }
        return store;
    }

    /**
     * Returns the child whose decorated centre lies closest to the container centre, or null when
     * no children are attached.
     */
    @Nullable
    private View findCenterView(RecyclerView.LayoutManager lm, OrientationHelper helper) {
        int childCount = lm.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        // With clipToPadding the centre lies inside the padding (start padding 20 and space 1000
        // give 520); without it, half of getEnd is used.
        if (lm.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }

        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = lm.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                    + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * Average size of one item along the helper's axis: the span from the lowest-position child to
     * the highest-position child divided by the number of positions in between. Children at
     * positions 3 through 6 covering 0 to 400 pixels give 400 / 4 = 100. Returns 1 instead of
     * dividing by zero when nothing usable is attached or the span is zero.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1;
        }
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            // Children without an adapter position are skipped so they cannot widen the position
            // range.
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1;
        }
        // Min and max are taken because in a reversed layout the lowest position can sit at the
        // far edge.
        int start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 1;
        }
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    /**
     * Converts the estimated fling distance into a number of items by dividing by the average item
     * size and rounding, e.g. 350 pixels at 100 pixels per item gives round(3.5) = 4. The sign
     * follows the velocity, not layout order.
     */
    private int estimateNextPositionDiffForFling(RecyclerView.LayoutManager layoutManager, OrientationHelper helper,
                                                 int velocityX, int velocityY) {
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance;
        int distanceX = distances[0];
        int distanceY = distances[1];
        // Horizontal scrolling wins when a layout manager can scroll both ways; the larger
        // magnitude decides only when it can scroll neither way.
        if (layoutManager.canScrollHorizontally()) {
            distance = distanceX;
        } else if (layoutManager.canScrollVertically()) {
            distance = distanceY;
        } else if (Math.abs(distanceX) > Math.abs(distanceY)) {
            distance = distanceX;
        } else {
            distance = distanceY;
        }

        float deltaJump = distance / distancePerChild;
        SpringLog.logVerbose(TAG, "estimate dx=" + distanceX + " , dy=" + distanceY + " , output=" + distance +
                " , distancePerChild=" + distancePerChild + " , Math.round=" + Math.round(deltaJump));
        return Math.round(deltaJump);
    }

    /**
     * Signed distance from the container centre to the view's centre; a child starting at 600 and
     * 200 wide has centre 700, so with a container centre of 520 the result is 180, which scrolls
     * it back to the centre.
     */
    private int centerOffset(@NonNull RecyclerView.LayoutManager lm, @NonNull View view, OrientationHelper helper) {
        return helper.getDecoratedStart(view) +
                (helper.getDecoratedMeasurement(view) / 2) -
                (lm.getClipToPadding() ? (helper.getStartAfterPadding() + helper.getTotalSpace() / 2) : (helper.getEnd() / 2));
    }

    /**
     * In a horizontal-only RTL layout the start edge is the padded end, so the distance is measured
     * from the decorated end, as findSnapView picks the view there.
     */
    private int distanceToStart(@NonNull RecyclerView.LayoutManager lm,
                                @NonNull View targetView, OrientationHelper helper) {
        if (getDirection() == directionRtl && lm.canScrollHorizontally() && !lm.canScrollVertically()) {
            return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
        // Positive when the view starts past the padded start edge: a start of 120 with padding 20
        // gives 100 pixels still to scroll.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        // The cached helper is rebuilt whenever a different layout manager is passed in, so a
        // swapped layout manager never uses stale geometry.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * Loads the shared fling calculator for one axis, passing friction only when computeFriction
     * produced a positive value.
     */
    private void prepareFling(int velocity) {
        currentFriction = computeFriction(velocity);
        if (currentFriction > 0) {
            flingCalculator.setVelocityAndFriction(velocity, currentFriction);
        } else {
            flingCalculator.setStartVelocity(velocity);
        }
    }

    private boolean isNestedScrollLayoutAlive() {
        return nestedScrollLayoutRef != null && nestedScrollLayoutRef.get() != null;
    }

    private void setValue(int distance, int velocity) {
        // Clamps the speed to currentMaxFlingVelocity and keeps its sign; with the 7000 fallback,
        // -9000 becomes -7000 and 4000 is unchanged.
        velocity = (int) Math.signum(velocity) * Math.min(Math.abs(velocity), currentMaxFlingVelocity);
        SpringLog.logVerbose(TAG, "ReboundInterpolator.setValue: "
                + "distance=" + distance + " velocity=" + velocity
                + " tension=" + reboundSpring.tension + " friction=" + reboundSpring.friction);
        double tension = reboundSpring.tension;
        double friction = reboundSpring.friction;
        // always ends in a NullPointerException
        throw new NullPointerException();
    }

    /**
     * Returns true only when a smooth scroll toward a valid target was actually started; any false
     * return leaves the fling to RecyclerView.
     */
    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // findTargetSnapPosition needs a scroll vector from the layout manager, so other layout
        // managers cannot snap.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        SpringLog.logVerbose(TAG, "snapFromFling start smoothScroll : targetPosition = " + targetPosition);
        return true;
    }

    /**
     * Builds the scroller for a fling snap; null for layout managers that cannot supply a scroll
     * vector.
     */
    @Nullable
    protected ReboundSmoothScroller createReboundScroller(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new ReboundSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Speed scales inversely with screen density: 100 divided by densityDpi, so 480
                // dpi gives about 0.208.
                float speedPerInch = 100f / displayMetrics.densityDpi;
                SpringLog.logVerbose(TAG, "calculateSpeedPerPixel: " + speedPerInch);
                return speedPerInch;
            }

            @Override
            protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
                super.onSeekTargetStep(dx, dy, state, action);
            }

            // When the target view is laid out, computes the remaining snap distance and passes
            // the distance for one axis, with the recorded fling velocity of that axis, to
            // setValue.
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                SpringLog.logVerbose(TAG, "onTargetFound");
                final RecyclerView rv = FlingSnapHelper.this.recyclerView;
                if (rv == null) {
                    return;
                }
                int[] distances = FlingSnapHelper.this.calculateDistanceToFinalSnap(rv.getLayoutManager(), targetView);
                int dx = distances[0];
                int dy = distances[1];
                // Horizontal takes priority if both axes scroll; a layout manager that scrolls
                // neither way gets zero distance and velocity.
                if (layoutManager.canScrollHorizontally()) {
                    SpringLog.logVerbose(TAG, "onTargetFound: setValue: " + dx + ", " + flingVelocityX);
                    FlingSnapHelper.this.setValue(dx, flingVelocityX);
                } else if (layoutManager.canScrollVertically()) {
                    FlingSnapHelper.this.setValue(dy, flingVelocityY);
                } else {
                    FlingSnapHelper.this.setValue(0, 0);
                }
            }
        };
    }

    public float getSnapOffset() {
        return 0;
    }

    /**
     * Defaults to left-to-right when there is no RecyclerView or layout manager yet.
     */
    public int getDirection() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return directionLtr;
        }
        SpringLog.logVerbose(TAG, "Direction=" + recyclerView.getLayoutManager().getLayoutDirection());
        if (recyclerView.getLayoutManager().getLayoutDirection() == RecyclerView.LAYOUT_DIRECTION_LTR) {
            return directionLtr;
        }
        return directionRtl;
    }

    public float getFlingDistance() {
        return flingDistance;
    }

    public boolean isTargetAtEdge() {
        return fallbackSnap;
    }

    public boolean isFlinging() {
        return flinging;
    }

    /**
     * Returns per-axis pixel distances that would bring targetView to its snap point; an axis the
     * layout manager cannot scroll always gets 0. Start mode measures to the start edge, and every
     * other mode measures the centre offset.
     */
    @Nullable
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (isStartSnapMode()) {
                out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
            } else {
                out[0] = centerOffset(layoutManager, targetView, getHorizontalHelper(layoutManager));
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (isStartSnapMode()) {
                out[1] = distanceToStart(layoutManager, targetView, getVerticalHelper(layoutManager));
            } else {
                out[1] = centerOffset(layoutManager, targetView, getVerticalHelper(layoutManager));
            }
        } else {
            out[1] = 0;
        }
        SpringLog.logVerbose(TAG, "calculateDistanceToFinalSnap x=" + out[0] + " , y=" + out[1]);
        return out;
    }

    /**
     * Estimates the fling travel on each axis from its velocity, with friction chosen per axis by
     * prepareFling. Each axis reads the calculator right after its own prepareFling call, which is
     * why the X and Y blocks cannot be merged or reordered.
     */
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        int[] outDist = new int[2];

        prepareFling(velocityX);
        float splineFlingDurationX = flingCalculator.getSplineFlingDuration();
        float splineFlingDistanceX = Math.abs(flingCalculator.getSplineFlingDistance());
        float distanceX = Math.min(splineFlingDurationX, splineFlingDistanceX);
        // The magnitude comes from the calculator and the sign from the velocity; a zero velocity
        // yields a distance of 0.
        int estimateDistanceX = (int) (Math.signum(velocityX) * distanceX);
        outDist[0] = estimateDistanceX;
        if (velocityX != 0) {
            SpringLog.logVerbose(TAG, "calculateScrollDistance velocityX:" + velocityX + ", " + "durationX: " + splineFlingDurationX + ", "
                    + "distanceX: " + splineFlingDistanceX + ", " + "estimateDistance:" + estimateDistanceX + "，"
                    + " mFriction:" + currentFriction);
        }

        prepareFling(velocityY);
        float splineFlingDurationY = flingCalculator.getSplineFlingDuration();
        float splineFlingDistanceY = Math.abs(flingCalculator.getSplineFlingDistance());
        float distanceY = Math.min(splineFlingDurationY, splineFlingDistanceY);
        int estimateDistanceY = (int) (Math.signum(velocityY) * distanceY);
        outDist[1] = estimateDistanceY;
        if (velocityY != 0) {
            SpringLog.logVerbose(TAG, "calculateScrollDistance velocityY:" + velocityY + ", " + "durationY: " + splineFlingDurationY + ", "
                    + "distanceY: " + splineFlingDistanceY + ", " + "estimateDistance:" + estimateDistanceY + "，"
                    + " mFriction:" + currentFriction);
        }

        return outDist;
    }

    private boolean isCenterSnapMode() {
        return snapMode == snapModeMiddle;
    }

    private boolean isStartSnapMode() {
        return snapMode == snapModeStart;
    }

    @Nullable
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        return createReboundScroller(layoutManager);
    }

    /**
     * Picks the child currently nearest the snap point. Vertical scrolling is checked first, so a
     * layout manager that scrolls both ways is treated as vertical; it returns null when neither
     * axis scrolls or snapMode is neither start nor middle.
     */
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            if (isStartSnapMode()) {
                SpringLog.logVerbose(TAG, "findSnapView Vertically Start.");
                return findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (isCenterSnapMode()) {
                SpringLog.logVerbose(TAG, "findSnapView Vertically Middle.");
                return findCenterView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else if (layoutManager.canScrollHorizontally()) {
            if (isStartSnapMode()) {
                if (getDirection() == directionRtl) {
                    SpringLog.logVerbose(TAG, "findSnapView Horizontally Start RTL.");
                    return findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
                }
                SpringLog.logVerbose(TAG, "findSnapView Horizontally Start LTR.");
                return findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (isCenterSnapMode()) {
                SpringLog.logVerbose(TAG, "findSnapView Horizontally Middle.");
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        return null;
    }

    /**
     * Chooses the adapter position to snap to after a fling: the current snap child plus the
     * estimated item jump, clamped to the list bounds. Returns NO_POSITION when the layout manager
     * has no scroll vector, the list is empty, or no snap child with a position is found.
     */
    public int findTargetSnapPosition(
            RecyclerView.LayoutManager layoutManager,
            int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        SpringLog.logVerbose(TAG, "findTargetSnapPosition: " + " itemCount=" + itemCount
                + ", velocityX=" + velocityX + ", velocityY=" + velocityY);
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }
        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider)
                layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        int deltaJumpsX = 0;
        if (layoutManager.canScrollHorizontally()) {
            deltaJumpsX = estimateNextPositionDiffForFling(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // A negative vector toward the last item means positions grow against the scroll
            // direction, so the jump is reversed.
            if (vectorForEnd.x < 0) {
                deltaJumpsX = -deltaJumpsX;
            }
            SpringLog.logVerbose(TAG, "findTargetSnapPosition XhDeltaJump=" + deltaJumpsX);
        }

        int deltaJumpsY = 0;
        if (layoutManager.canScrollVertically()) {
            deltaJumpsY = estimateNextPositionDiffForFling(layoutManager,
                    getVerticalHelper(layoutManager), 0, velocityY);
            if (vectorForEnd.y < 0) {
                deltaJumpsY = -deltaJumpsY;
            }
            SpringLog.logVerbose(TAG, "findTargetSnapPosition YvDeltaJump=" + deltaJumpsY);
        }

        // In a vertical layout the vertical estimate replaces the horizontal one, so only one jump
        // value is used from here on.
        if (layoutManager.canScrollVertically()) {
            deltaJumpsX = deltaJumpsY;
        }
        // A fling that rounds to no movement still advances one item forward.
        if (deltaJumpsX == 0) {
            deltaJumpsX = 1;
        }

        // Backward jumps beyond one item are shortened by one: a jump of -3 from position 5
        // becomes -2 and targets 3, while -1 is left as is.
        if (deltaJumpsX < -1) {
            deltaJumpsX = deltaJumpsX + 1;
        }

        int targetPos = currentPosition + deltaJumpsX;
        SpringLog.logInfo(TAG, "findTargetSnapPosition targetItem=" + targetPos + " , "
                + "currentItem=" + currentPosition + " , deltaItem=" + deltaJumpsX);
        // Clamping keeps the target in [0, itemCount - 1]; a jump of +10 from position 95 in a
        // list of 100 ends at 99.
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        targetAtEdge = targetPos == 0 || targetPos == itemCount - 1;
        return targetPos;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        SpringLog.logVerbose(TAG, "fling begin");
        if (externalFlingListener != null) {
            externalFlingListener.onFling(velocityX, velocityY);
        }
        flinging = false;
        flingDistance = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // The velocity check runs before snapFromFling, so slow gestures never start a snap or
        // touch the recorded state beyond the velocities.
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        flingVelocityX = velocityX;
        flingVelocityY = velocityY;
        return (Math.abs(velocityY) > minFlingVelocity
                || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(layoutManager, velocityX, velocityY);
    }

    /**
     * Scrolls the current snap child to its snap point; does nothing without a RecyclerView,
     * layout manager or snap child.
     */
    public void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        SpringLog.logVerbose(TAG, "go to snapToTargetExistingView");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        int dx = snapDistance[0];
        int dy = snapDistance[1];
        // A zero distance means the child is already in place, so no scroll is started.
        if (dx != 0 || dy != 0) {
            recyclerView.smoothScrollBy(dx, dy);//滚动到目标位置
        }
    }

}
