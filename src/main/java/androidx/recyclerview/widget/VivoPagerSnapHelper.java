/*
 * A pager snap helper for RecyclerView that swaps the stock smooth scroller for one timed by a
 * SpringInterpolator. Attaching registers a scroll listener and the helper itself as the fling
 * listener. onFling records the fling velocities and, past the minimum fling speed, starts a
 * scroller aimed at the snap position. When that scroller finds its view, onTargetFound picks a
 * slow viscous-fluid mode or a spring mode with clamped velocity and hands distance, duration and
 * interpolator to the scroll action. An optional ScrollerListener hears when scrolling starts,
 * ends and goes idle, and all spring tuning lives in one shared SpringConfig.
 */
package androidx.recyclerview.widget;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.sybenix.snap.ReboundSmoothScroller;

import app.interpolator.SpringInterpolator;

import spring.SpringConfig;

import sybenix.util.SpringLog;

import app.math.MathUtil;

public class VivoPagerSnapHelper extends PagerSnapHelper implements IVivoHelper {
    public static final int DEFAULT_VISCOUSFLUID_DURATION = 550;
    public static final int MAX_SNAP_VELOCITY = 24000;
    public static final float MILLISECONDS_PER_INCH = 100.0F;
    public static final int MIN_SNAP_VELOCITY = 15000;
    public static final int MIN_VELOCITY = 7000;
    public static final float SPRING_DAMPINGRATIO = 0.95F;
    public static final float SPRING_STIFFNESS = 250.0F;
    private static final String TAG = "VivoPagerSnapHelper";
    /**
     * Clamp bound for spring velocities; each attach resets it and the two fields below to the
     * class constants, overwriting values set earlier.
     */
    private int mMaxSnapVelocity;
    private int mMinSnapVelocity;
    private int mMinimumVelocity;
    /**
     * Extra listener told of each fling before snapping; its return value is ignored, so it cannot
     * consume the fling.
     */
    private RecyclerView.OnFlingListener mOtherOnFlingListener;
    private ScrollerListener mScrollerListener;
    /**
     * Created on attach and null before it, which is why getVPInterpolatorVel and
     * setScrollerListener check it.
     */
    private SpringInterpolator mVPInterpolator2;
    /**
     * Last fling velocities, saved by onFling and read later in onTargetFound to pick the
     * interpolation mode.
     */
    private int mVelocityX;
    private int mVelocityY;
    private float mFriction = 0.0F;
    private SpringConfig mSpringConfig = SpringConfig.fromDampingRatio(0.949999988079071D, 250.0D);
    private float mSpringDampingRatio = 0.95F;
    private float mSpringStiffness = 250.0F;
    private int mViscousfluidDuration = 550;
    /**
     * Kept at 0 or 1 by setInterPolatorMode; used as the interpolator mode only in the spring
     * branch.
     */
    private int mInterPolatorMode = 0;
    // Snaps to the nearest view once a scroll comes to rest.
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        // Set by any nonzero scroll delta, so an idle event with no movement triggers no snap.
        boolean mScrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is idle; clearing the flag first makes repeated idle events snap only once
            // per movement.
            if (newState == 0 && mScrolled) {
                mScrolled = false;
                snapToTargetExistingView();
                SpringLog.logVerbose("VivoPagerSnapHelper", "SCROLL_STATE_IDLE");
                if (mScrollerListener != null)
                    mScrollerListener.idle();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0)
                mScrolled = true;
        }
    };

    private void destroyCallbacks() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(null);
    }

    private void setValue(int distance, int velocity) {
        SpringLog.logVerbose("VivoPagerSnapHelper", "setValue distance=" + distance);
        mVPInterpolator2.setDistance(distance, velocity);
    }

    private void setupCallbacks() {
        // A RecyclerView holds one OnFlingListener; rather than replace another one this throws,
        // so setOnFlingListener on this class is the way to also receive flings.
        if (mRecyclerView.getOnFlingListener() == null) {
            mRecyclerView.addOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(this);
            return;
        }
        throw new IllegalStateException("An instance of OnFlingListener already set.");
    }

    /**
     * Returns false when the layout manager gives no scroll vectors, no scroller is made or the
     * target position is -1; RecyclerView then runs its own fling.
     */
    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if ((layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
            if (smoothScroller == null)
                return false;
            int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (targetPosition == -1)
                return false;
            smoothScroller.setTargetPosition(targetPosition);
            layoutManager.startSmoothScroll(smoothScroller);
            return true;
        }
        return false;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView)
            return;
        mRecyclerView = recyclerView;
        if (recyclerView != null)
            destroyCallbacks();
        // setupCallbacks may throw before any state changes; a fresh interpolator gets the current
        // spring config, so setScrollerListener must come after this for end-of-scroll callbacks.
        if (mRecyclerView != null) {
            setupCallbacks();
            mMinimumVelocity = MIN_VELOCITY;
            mMinSnapVelocity = MIN_SNAP_VELOCITY;
            mMaxSnapVelocity = MAX_SNAP_VELOCITY;
            mVPInterpolator2 = new SpringInterpolator();
            mVPInterpolator2.setSpringConfig(mSpringConfig);
            snapToTargetExistingView();
        }
    }

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        SpringLog.logVerbose("VivoPagerSnapHelper", "calculateScrollDistance velocityX=" + velocityX + " , velocityY=" + velocityY);
        return super.calculateScrollDistance(velocityX, velocityY);
    }

    @Override
    @Nullable
    protected RecyclerView.SmoothScroller createScroller(final RecyclerView.LayoutManager layoutManager) {
        // Null for layout managers without scroll vectors, which makes snapFromFling return false.
        return
                !(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) ?
                        null :
                        new ReboundSmoothScroller(this.mRecyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Milliseconds per pixel from 100 ms per inch: at 440 dpi, 100 /
                                // 440 gives about 0.227 ms per pixel.
                                return 100.0F / displayMetrics.densityDpi;
                            }

                            @Override
                            protected void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                                if (mRecyclerView == null)
                                    return;
                                int[] distances = calculateDistanceToFinalSnap(mRecyclerView.getLayoutManager(), view);
                                int dx = distances[0];
                                int dy = distances[1];
                                int velocity;
                                int dxy;
                                // Horizontal is checked first, so a manager scrolling both ways
                                // picks the mode from the x velocity and dx, though the action
                                // still gets both dx and dy.
                                if (layoutManager.canScrollHorizontally()) {
                                    velocity = mVelocityX;
                                    dxy = dx;
                                } else if (layoutManager.canScrollVertically()) {
                                    velocity = mVelocityY;
                                    dxy = dy;
                                } else {
                                    // Neither axis scrolls: the spring is set to zero distance and
                                    // the action is left unchanged.
                                    setValue(0, 0);
                                    return;
                                }
                                // Slow flings use the viscous-fluid curve, faster ones the spring with a clamped velocity.
                                int dur = 0;
                                // Example with the default limit of 7000: a velocity of -5000
                                // takes this branch, giving mode 1 and the 550 ms default
                                // duration.
                                if (Math.abs(velocity) < mMinimumVelocity) {
                                    mVPInterpolator2.setMode(1);
                                    SpringLog.logVerbose("VivoPagerSnapHelper", "VISCOUSFLUID_MODE: velocity=" + velocity);
                                    dur = mViscousfluidDuration;
                                } else {
                                    // Keeps the sign and clamps the magnitude into
                                    // [mMinSnapVelocity, mMaxSnapVelocity]: -9000 becomes -15000
                                    // and 30000 becomes 24000 with the defaults.
                                    velocity = (int) Math.signum(velocity) * Math.min(Math.max(mMinSnapVelocity, Math.abs(velocity)), mMaxSnapVelocity);
                                    setValue(dxy, velocity);
                                    mVPInterpolator2.setMode(mInterPolatorMode);
                                    SpringLog.logVerbose("VivoPagerSnapHelper", "SPRING_MODE: velocity=" + velocity + ", dxy=" + dxy);
                                    // The interpolator is fed distance and velocity first, so
                                    // getFinalPosition reflects them; the result is truncated to
                                    // int.
                                    dur = (int) mVPInterpolator2.getFinalPosition();
                                }
                                // A zero or negative duration skips both the start callback and
                                // the action update.
                                if (dur > 0) {
                                    if (mScrollerListener != null)
                                        mScrollerListener.startScroll(dur);
                                    SpringLog.logVerbose("ReboundSmoothScroller", "onTargetFound : dx=" + dx + " , dy=" + dy);
                                    action.update(dx, dy, dur, mVPInterpolator2);
                                }
                            }
                        };
    }

    @Override
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        SpringLog.logVerbose("VivoPagerSnapHelper", "findSnapView");
        return super.findSnapView(layoutManager);
    }

    public int getMinVelocity() {
        return mMinimumVelocity;
    }

    public int getSnapMaxVelocity() {
        return mMaxSnapVelocity;
    }

    public int getSnapMinVelocity() {
        return mMinSnapVelocity;
    }

    public SpringConfig getSpringConfig() {
        return mSpringConfig;
    }

    public float getSpringDampingRatio() {
        return mSpringDampingRatio;
    }

    public float getSpringStiffness() {
        return mSpringStiffness;
    }

    @Override
    public float getVPInterpolatorVel() {
        float f = 0.0F;
        if (mVPInterpolator2 != null)
            f = mVPInterpolator2.getVelocity();
        return f;
    }

    public int getVelocity() {
        // Magnitude of the last fling: velocities 3000 and 4000 give 5000.
        return (int) Math.hypot(mVelocityX, mVelocityY);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        SpringLog.logVerbose("VivoPagerSnapHelper", "fling begin");
        if (mOtherOnFlingListener != null)
            mOtherOnFlingListener.onFling(velocityX, velocityY);
        boolean snapped = false;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null)
            return false;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null)
            return false;
        // Velocities are stored before the threshold test, so onTargetFound reads this fling's
        // values.
        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        mVelocityX = velocityX;
        mVelocityY = velocityY;
        if ((Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) && snapFromFling(layoutManager, velocityX, velocityY))
            snapped = true;
        return snapped;
    }

    public void removeScrollerListener() {
        mScrollerListener = null;
    }

    /**
     * Sets only the config, not the stored stiffness and ratio that the getters and
     * setSpringDampingRatio use.
     */
    public void setDampingRatioSpringConfig(double stiffness, double dampingRatio) {
        mSpringConfig.tension = MathUtil.identity(stiffness);
        mSpringConfig.friction = MathUtil.scaleBySqrt(dampingRatio, stiffness);
    }

    public void setInterPolatorMode(int mode) {
        // Any value other than 0 or 1 falls back to 0.
        if (mode != 0 && mode != 1)
            mode = 0;
        mInterPolatorMode = mode;
    }

    public void setMinVelocity(int velocity) {
        mMinimumVelocity = velocity;
    }

    public void setOnFlingListener(@Nullable RecyclerView.OnFlingListener onFlingListener) {
        mOtherOnFlingListener = onFlingListener;
    }

    /**
     * The end listener is registered only if the interpolator exists; it reads mScrollerListener
     * on each call, so removeScrollerListener silences it.
     */
    public void setScrollerListener(ScrollerListener scrollerListener) {
        mScrollerListener = scrollerListener;
        if (mVPInterpolator2 != null)
            mVPInterpolator2.setScrollEndListener(new SpringInterpolator.ScrollEndListener() {
                @Override
                public void endScroll() {
                    if (mScrollerListener != null)
                        mScrollerListener.endScroll();
                }
            });
    }

    public void setSnapMaxVelocity(int velocity) {
        mMaxSnapVelocity = velocity;
    }

    public void setSnapMinVelocity(int velocity) {
        mMinSnapVelocity = velocity;
    }

    /**
     * Changes the current config object in place instead of replacing it.
     */
    public void setSpringConfig(double tension, double friction) {
        mSpringConfig.tension = tension;
        mSpringConfig.friction = friction;
    }

    /**
     * Replaces the reference; the new object reaches an interpolator only when
     * attachToRecyclerView next sets one up.
     */
    public void setSpringConfig(SpringConfig springConfig) {
        mSpringConfig = springConfig;
    }

    /**
     * Friction comes from this ratio and the stored stiffness, so to change both, call
     * setSpringStiffness first.
     */
    public void setSpringDampingRatio(float dampingRatio) {
        mSpringDampingRatio = dampingRatio;
        mSpringConfig.friction = MathUtil.scaleBySqrt(mSpringDampingRatio, mSpringStiffness);
    }

    public void setSpringStiffness(float stiffness) {
        mSpringStiffness = stiffness;
        mSpringConfig.tension = MathUtil.identity(stiffness);
    }

    public void setViscousfluidDuration(int duration) {
        // Zero or negative durations are ignored and the previous value kept.
        if (duration > 0)
            mViscousfluidDuration = duration;
    }

    @Override
    void snapToTargetExistingView() {
        SpringLog.logVerbose("VivoPagerSnapHelper", "snapToTargetExistingView");
        super.snapToTargetExistingView();
    }

    /**
     * startScroll gets the duration from onTargetFound, endScroll comes from the interpolator, and
     * idle follows the snap when scrolling stops.
     */
    public interface ScrollerListener {
        void endScroll();

        void idle();

        void startScroll(int duration);
    }
}
