/*
 * Two-axis scroller that moves a horizontal and a vertical position either by time-based
 * interpolation or by stepping a per-axis spring simulation each frame. The public start methods
 * pick a mode, recompute the shared frame interval from the display refresh rate, and pass
 * parameters to an AxisState. Each AxisState configures its Spring, estimates a duration with
 * SplineSolver or FlingEstimateUtils, and records a state code. The caller then calls
 * computeScrollOffset once per frame and reads getCurrX/getCurrY until isFinished. A fling that
 * passes its bounds turns into a bounce toward the nearest bound, and quick repeated flings in one
 * direction can add the previous velocity to the new one. Spring configs, rest defaults and the
 * frame interval are static, so changes to them reach every instance.
 */
package overscroll;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

import spring.Spring;
import spring.SimpleSpringListener;
import spring.SpringConfig;
import spring.SpringListener;

import sybenix.util.SpringLog;
import sybenix.util.SystemPropertyUtils;

import spline.FlingEstimateUtils;
import spline.SplineSolver;

public class ReboundOverScroller2 {

    /**
     * Set to true by loadConfig; while true, clampVelocity limits each fling velocity to
     * maxVelocity.
     */
    private static boolean thresholdEnabled = true;
    private static int thresholdFlingVelocity = 24000;
    private static int thresholdFlingVelocityFlywheel = 30000;

    /**
     * Mode read by computeScrollOffset: 0 interpolates both axes over time (startScroll), 1 steps
     * each axis's spring (flings, springbacks, positioning).
     */
    private int state;
    private final AxisState scrollerX;
    private final AxisState scrollerY;
    private final boolean flywheelEnabled;
    /**
     * Wall-clock time of the previous flingInternal call, compared with SpringBackConfig.DELAY_MS
     * to decide whether a new fling continues a flywheel run.
     */
    private long lastFlingTime = 0;
    /**
     * Count of consecutive qualifying flings on X; applyFlywheel reads it and writes the new
     * count, and a long gap between flings resets it to 1.
     */
    private int flywheelCountX = 1;
    private int flywheelCountY = 1;

    /**
     * Flywheel flag for the shorter constructors; loadConfig also uses it to pick the default
     * fling velocity threshold.
     */
    private static boolean flywheelDefault = true;
    /**
     * Kept for computeFrameInterval, which falls back to 16 ms when it is null.
     */
    private Context context;


    public ReboundOverScroller2(Context context) {
        this(context, null);
    }

    /**
     * Combines a new fling velocity with the axis's previous spring velocity. If their signs
     * differ, the count becomes 1 and the fling is returned unchanged; if both magnitudes pass the
     * SpringBackConfig checks, the count grows by one, the old velocity is added, and counts 8 to
     * 13 are scaled further; otherwise the count becomes 1. For example count 2, old velocity 5000
     * and fling 6000 passing both checks give count 3 and 11000. The count is stored on the field
     * chosen by axisStr, which must be exactly "X" or "Y".
     */
    private int applyFlywheel(int count, float velocity, int fling, String axisStr) {
        int flywheelCount = 1;

        SpringLog.logVerbose("ReboundOverScroller", axisStr
                + "-> " + Math.abs(velocity) + " >" + SpringBackConfig.SPRING_BACK_DURATION
                + ":" + (Math.abs(velocity) > SpringBackConfig.SPRING_BACK_DURATION)
                + "-> " + Math.abs(fling) + " >" + SpringBackConfig.RETRY_INTERVAL_MS + ":"
                + (Math.abs(fling) > SpringBackConfig.RETRY_INTERVAL_MS));

        // Math.signum yields -1, 0 or 1, so a zero on only one side also counts as a change of
        // direction.
        if (Math.signum(fling) != Math.signum(velocity)) {
            // reset
            SpringLog.logVerbose("ReboundOverScroller", "Signum mFlywheelCount" + axisStr + " = 1!");
        } else {
            if (Math.abs(velocity) > SpringBackConfig.SPRING_BACK_DURATION
                    && Math.abs(fling) > SpringBackConfig.RETRY_INTERVAL_MS) {
                // accumulate
                flywheelCount = count + 1;
                // The compound assignment adds the float velocity and truncates the sum back to
                // int.
                fling += velocity;

                // Counts 2 to 7 and 14 upward keep the summed velocity unscaled; scaled values are
                // truncated to int again.
                switch (flywheelCount) {
                    case 8:
                        fling *= SpringBackConfig.ALPHA;
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        fling *= SpringBackConfig.BOUNCE_FACTOR;
                        break;
                }

                SpringLog.logVerbose("ReboundOverScroller", "Satisfied mFlywheelCount" + axisStr + " = " + flywheelCount + "!");
            } else {
                SpringLog.logVerbose("ReboundOverScroller", "Unsatisfied mFlywheelCount" + axisStr + " = 1!");
            }
        }

        if (axisStr.equals("X")) {
            flywheelCountX = flywheelCount;
        } else if (axisStr.equals("Y")) {
            flywheelCountY = flywheelCount;
        }
        return fling;
    }

    /**
     * Reflective handle for AnimationUtils.currentAnimationTimeMillis, looked up on first use and
     * shared by all instances.
     */
    public static Method currentAnimationTimeMethod;
    private Interpolator interpolator;
    private final Object lock = new Object();
    /**
     * Guarded by lock; clearSpringbackRef clears and drops it.
     */
    private SoftReference<Object> springbackRef;

    /**
     * Returns the animation clock through the cached reflective method; a failure in lookup or
     * call is logged and replaced by SystemClock.uptimeMillis.
     */
    private static long currentAnimationTime() {
        long result = 0;
        try {
            if (currentAnimationTimeMethod == null) {
                Class AnimationUtils = Class.forName("android.view.animation.AnimationUtils");
                currentAnimationTimeMethod = AnimationUtils.getMethod("currentAnimationTimeMillis");
            }
            result = (Long) currentAnimationTimeMethod.invoke(null);
        } catch (Exception e) {
            SpringLog.logError("ReboundOverScroller", "getCurrentAnimationTimeMillis" +
                    " error: " + e.getMessage());
            result = SystemClock.uptimeMillis();
        }
        return result;
    }

    /**
     * Per-axis animation state: position, velocity, target and timing fields plus one Spring that
     * update() advances each frame. state holds the mode: 0 fling, 1 springback, 3 bounce at an
     * edge, 4 time-based relative scroll.
     */
    public static class AxisState {

        /**
         * Each tuning value comes from a system property through readPersistFloat with the literal
         * as fallback; a non-numeric property makes parseFloat throw while AxisState is
         * initialized.
         */
        protected static final float BOUNCE_CONFIG_TENSION = readPersistFloat("test_bounceconfig_tension", 120f);
        protected static final float BOUNCE_CONFIG_FRICTION = readPersistFloat("test_bounceconfig_friction", 26f);
        protected static final float BOUNCE_END_CONFIG_TENSION = readPersistFloat("test_bounceendconfig_tension", 260f);
        protected static final float BOUNCE_END_CONFIG_FRICTION = readPersistFloat("test_bounceendconfig_friction", 45f);
        protected static final float CUBIC_CONFIG_TENSION = readPersistFloat("test_cubicconfig_tension", 176f);
        protected static final float CUBIC_CONFIG_FRICTION = readPersistFloat("test_cubicconfig_friction", 26f);
        protected static final float SCROLL_CONFIG_TENSION = readPersistFloat("test_scroll_config_tension", 15.5f);
        protected static final float SCROLL_CONFIG_FRICTION = readPersistFloat("test_scroll_config_friction", 8f);
        protected static final float CUBIC_RELAY1_TENSION = readPersistFloat("test_cubic_relay_config1_tension", 600f);
        protected static final float CUBIC_RELAY1_FRICTION = readPersistFloat("test_cubic_relay_config1_friction", 56f);
        protected static final float CUBIC_RELAY2_TENSION = readPersistFloat("test_cubic_relay_config2_tension", 196f);
        protected static final float CUBIC_RELAY2_FRICTION = readPersistFloat("test_cubic_relay_config2_friction", 28f);
        protected static final float SCROLL_CONFIG_TENSION_REBOUND = readPersistFloat("test_scroll_config_tension_rebound", SpringBackConfig.MAX_DISTANCE);
        protected static final float SCROLL_CONFIG_FRICTION_REBOUND = readPersistFloat("test_scroll_config_friction_rebound", SpringBackConfig.MIN_DISTANCE);
        /**
         * These SpringConfigs are static, so every axis of every scroller shares them and the
         * outer setters change them for all.
         */
        private static SpringConfig bounceConfig = new SpringConfig(BOUNCE_CONFIG_TENSION, BOUNCE_CONFIG_FRICTION);
        private static SpringConfig bounceEndConfig = new SpringConfig(BOUNCE_END_CONFIG_TENSION, BOUNCE_END_CONFIG_FRICTION);
        private static SpringConfig cubicConfig = new SpringConfig(CUBIC_CONFIG_TENSION, CUBIC_CONFIG_FRICTION);
        private static SpringConfig scrollConfig = new SpringConfig(SCROLL_CONFIG_TENSION, SCROLL_CONFIG_FRICTION);
        /**
         * Fling config: zero tension with friction 2.0; computeFriction starts from this friction.
         */
        private static SpringConfig overscrollConfig = new SpringConfig(0.0, 2.0);
        /**
         * Fractions of the springback distance at which startSpringbackCubic places its two relay
         * points.
         */
        private static float cubicBackStartRatio = 0.9f;
        private static float cubicBackEndRatio = 0.7f;
        private static SpringConfig relayConfig1 = new SpringConfig(CUBIC_RELAY1_TENSION, CUBIC_RELAY1_FRICTION);
        private static SpringConfig relayConfig2 = new SpringConfig(CUBIC_RELAY2_TENSION, CUBIC_RELAY2_FRICTION);
        /**
         * Rest displacement and rest speed for bounce and cubic springbacks when no positive
         * per-axis threshold is set.
         */
        private static float defaultSplineFactor = 0.5f;
        private static float defaultSplineMax = 10f;
        private static SpringConfig scrollReboundConfig = new SpringConfig(SCROLL_CONFIG_TENSION_REBOUND, SCROLL_CONFIG_FRICTION_REBOUND);
        /**
         * Multiplier on start velocities before they reach the spring; at 1.0 the velocity only
         * goes through the int cast.
         */
        private static double velocityScale = 1.0;
        private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
        /**
         * Real target of the cubic springback, read by the relay listener when it switches to the
         * second leg.
         */
        private int springbackEnd;
        private int relay1Position;
        private int relay2Position;
        /**
         * Elapsed-realtime stamp of the switch to the second relay leg, only logged when a
         * springback ends.
         */
        private long lastSpringTime = 0;
        /**
         * While true, and the motion is not a scroll positioning, update() replaces the fling
         * friction with one derived from the spring's displacement.
         */
        private boolean smoothDeltaEnabled = true;
        /**
         * Set by startScrollPositioning and cleared by startFling; blocks the friction rewrite in
         * update().
         */
        private boolean splineFling = false;
        private float physicalCoefficient;
        /**
         * Allowed distance past flingMin or flingMax; bounce starts are clamped to it and
         * isOutOfBounds measures against it.
         */
        private int overDistance = 1000;
        private float scrollFrictionConfig = ViewConfiguration.getScrollFriction();
        private Interpolator splineInterpolator = new DecelerateInterpolator();
        /**
         * Rest thresholds set by the outer setters; a value of zero or below makes each start
         * method use its static default.
         */
        private int restDisplacementThreshold = -1;
        private int restVelocityThreshold = -1;
        private SplineSolver splineSolver;
        private FlingEstimateUtils flingSolver;
        /**
         * True while the axis is idle; computeScrollOffset skips finished axes and isFinished
         * needs both.
         */
        private boolean finished;
        private int currentPosition;
        private float currVelocity;
        /**
         * Spring velocity from the latest update or start, read by flingInternal as the previous
         * velocity for the flywheel.
         */
        private float lastVelocity;
        private int finalPosition;
        private int startPosition;
        private int state = 0;
        private long startTime;
        private int duration;
        private int flingDuration;
        private int flingDistance;
        /**
         * Velocity at the start of the current bounce leg; springListener compares the sign of
         * each new velocity with it.
         */
        private float startVelocity;
        /**
         * Bounds of the current fling, set by startFling and startScrollPositioning but kept from
         * earlier calls when the start already lies outside them.
         */
        private int flingMax = Integer.MAX_VALUE;
        private int flingMin = 0;
        /**
         * Displacement up to which update() recomputes the fling friction, and the zero point of
         * computeFriction.
         */
        private double maxFlingDistance = 2000.0;
        /**
         * Per-axis fling config whose friction update() rewrites each frame, leaving the shared
         * overscrollConfig unchanged.
         */
        private SpringConfig flingSpringConfig = new SpringConfig(0.0, 2.0);
        private Spring spring = new Spring();
        /**
         * Step in milliseconds fed to the spring; kept from the previous frame when the measured
         * delta is negative.
         */
        private long smoothDeltaTime = 0;
        private long unusedTimestamp = 0;
        /**
         * Elapsed time since startTime at the previous update, used to derive the frame delta; a
         * new animation does not reset it.
         */
        private long lastFrameTime = 0;
        private boolean useSmoothDelta = true;
        /**
         * Callback told by needSpringBack when a fling passes its bounds; skipped when the
         * reference is null or cleared.
         */
        private SoftReference<SpringBackCallback> overflingListenerRef;

        /**
         * Relay listener of the current cubic springback, or null; kept so
         * removeAnimationListeners can detach it.
         */
        private SpringListener cubicListener;

        /**
         * Detaches both listeners so a new animation does not inherit bounce or relay switching
         * from the previous one.
         */
        private void removeAnimationListeners() {
            spring.removeListener(springListener);
            if (cubicListener != null) {
                spring.removeListener(cubicListener);
                cubicListener = null;
            }
        }

        /**
         * Bounce listener: when the spring's velocity sign no longer matches startVelocity, the
         * spring switches to bounceEndConfig and is reactivated, and startVelocity takes the new
         * velocity so the switch waits for the next reversal. A bounce entered at +800 that slows
         * to -5 switches once; later negative frames leave it alone.
         */
        private SpringListener springListener = new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                lastVelocity = (float) spring.getVelocity();
                // switch to the end config once the bounce reverses direction
                if (Math.signum(lastVelocity) != Math.signum(startVelocity)) {
                    AxisState.this.spring.setSpringConfig(bounceEndConfig);
                    SpringLog.logVerbose("ReboundOverScroller", "When velocity begin reverse.");
                    startVelocity = lastVelocity;
                    AxisState.this.spring.activate();
                }
            }
        };

        /**
         * Starts finished, so the axis stays idle until a start method clears the flag.
         */
        AxisState(Context context) {
            spring.setContext(context);
            splineSolver = new SplineSolver(context);
            flingSolver = new FlingEstimateUtils();

            finished = true;
            physicalCoefficient =
                    context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
        }

        /**
         * Fling friction from the absolute displacement (despite the parameter name): it falls
         * linearly, 0.0006 per pixel, from overscrollConfig.friction + 0.0006 * maxFlingDistance
         * at 0 down to that friction at maxFlingDistance. With 2000 and 2.0, displacement 0 gives
         * 3.2 and 1000 gives 2.6.
         */
        private float computeFriction(double velocity) {
            return (float) ((velocity - maxFlingDistance) * -0.0006 + overscrollConfig.friction);
        }

        /**
         * Two-leg springback: the spring first heads for relay1Position under relayConfig1, and
         * cubicListener retargets it to the real end under relayConfig2 once relay2Position is
         * passed. With start 0 and end 100 the relay points are 90 and 70, so the second leg
         * starts when the position exceeds 70. The duration comes from SplineSolver run on
         * cubicConfig, not on the relay configs.
         */
        private void startSpringbackCubic(int start, int end, int velocity) {
            SpringLog.logInfo("ReboundOverScroller", "startSpringback Cubic back");
            removeAnimationListeners();

            // The int cast truncates toward zero, so start 0 and end -15 give relays -13 and -10.
            relay1Position = start + (int) (cubicBackStartRatio * (end - start));
            relay2Position = start + (int) (cubicBackEndRatio * (end - start));
            springbackEnd = end;

            finished = false;
            currVelocity = velocity;
            lastVelocity = velocity;
            state = 1;
            startPosition = start;
            currentPosition = start;
            finalPosition = end;
            startTime = currentAnimationTime();

            spring.setSpringConfig(relayConfig1);
            SpringLog.logInfo("ReboundOverScroller", "startSpringback startRelay1, friction = " + relayConfig1.friction + ", tension = " + relayConfig1.tension);
            spring.setCurrentValue(start);
            // Scaled after currVelocity and lastVelocity were set, so those keep the unscaled
            // value.
            velocity = (int) (velocity * velocityScale);
            spring.setVelocity(velocity);
            spring.setOvershootClampingEnabled(true);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultSplineFactor);
            spring.setRestSpeedThreshold(restVelocityThreshold > 0 ? restVelocityThreshold : defaultSplineMax);
            spring.setEndValue(relay1Position);
            spring.activate();

            // once past the second relay point, continue to the real end with the second config
            cubicListener = new SimpleSpringListener() {

                // Runs on every spring update; the test stays true after the crossing, so the
                // second config and end are set again on each later frame. When start equals end
                // neither test holds and the spring stays on its first leg.
                @Override
                public void onSpringUpdate(Spring spring) {
                    int currentPos = (int) Math.round(spring.getCurrentValue());
                    if ((start > end && currentPos < relay2Position) || (start < end && currentPos > relay2Position)) {
                        AxisState.this.spring.setSpringConfig(relayConfig2);
                        AxisState.this.spring.setEndValue(springbackEnd);
                        AxisState.this.spring.activate();
                        SpringLog.logInfo("ReboundOverScroller", "startSpringback startRelay2, friction = " + relayConfig2.friction + ", tension = " + relayConfig2.tension);
                        lastSpringTime = SystemClock.elapsedRealtime();
                    }
                }
            };
            spring.addListener(cubicListener);

            // The estimate uses cubicConfig with the same rest thresholds as the spring.
            splineSolver.start(start, end, velocity, cubicConfig, restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultSplineFactor, restVelocityThreshold > 0 ? restVelocityThreshold : defaultSplineMax);
            duration = (int) splineSolver.getDurationMs();
        }

        /**
         * Single-leg springback to end under bounceConfig; springListener is attached, so the
         * spring moves to bounceEndConfig once its velocity sign differs from startVelocity.
         */
        private void startBoundSpringback(int start, int end, int velocity) {
            SpringLog.logInfo("ReboundOverScroller", "start bound back , tension=" + bounceConfig.tension + " , friction=" + bounceConfig.friction + " , endtension=" + bounceEndConfig.tension + " , endfriction=" + bounceEndConfig.friction);

            finished = false;
            currVelocity = velocity;
            lastVelocity = velocity;
            state = 1;
            startPosition = start;
            currentPosition = start;
            finalPosition = end;
            startTime = currentAnimationTime();
            spring.setSpringConfig(bounceConfig);
            spring.setCurrentValue(start);
            velocity = (int) ((double) (velocity) * velocityScale);
            spring.setVelocity(velocity);
            spring.setOvershootClampingEnabled(true);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultSplineFactor);
            spring.setRestSpeedThreshold(restVelocityThreshold > 0 ? restVelocityThreshold : defaultSplineMax);
            spring.setEndValue(end);
            spring.activate();
            // Listeners are cleared before springListener is added, which drops a leftover relay
            // listener and keeps springListener from being registered twice.
            removeAnimationListeners();
            spring.addListener(springListener);
            splineSolver.start(start, end, velocity, bounceConfig, restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultSplineFactor, restVelocityThreshold > 0 ? restVelocityThreshold : defaultSplineMax);
            duration = (int) splineSolver.getDurationMs();
        }

        /**
         * Springback to end under scrollReboundConfig with the non-spline rest defaults; startTime
         * comes from SystemClock.uptimeMillis instead of the animation clock.
         */
        private void startSplineFinish(int start, int end, int velocity) {
            SpringLog.logVerbose("ReboundOverScroller", "start flingSnap back");
            removeAnimationListeners();
            finished = false;
            currVelocity = velocity;
            lastVelocity = velocity;
            state = 1;
            startPosition = start;
            currentPosition = start;
            finalPosition = end;
            startTime = SystemClock.uptimeMillis();
            spring.setSpringConfig(scrollReboundConfig);
            SpringLog.logVerbose("ReboundOverScroller", "mCubicConfig:" + scrollReboundConfig.tension + " / " + scrollReboundConfig.friction);
            spring.setCurrentValue(start);
            velocity = (int) ((double) (velocity) * velocityScale);
            spring.setVelocity(velocity);
            spring.setOvershootClampingEnabled(true);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestDisplacement);
            spring.setRestSpeedThreshold(restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            spring.setEndValue(end);
            splineSolver.start(start, end, velocity, scrollReboundConfig,
                    restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestDisplacement,
                    restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            duration = (int) splineSolver.getDurationMs();
        }

        /**
         * Same sequence as startSplineFinish, but under cubicConfig and timed from the animation
         * clock.
         */
        private void startWaterBack(int start, int end, int velocity) {
            SpringLog.logVerbose("ReboundOverScroller", "start water back");
            removeAnimationListeners();
            finished = false;
            currVelocity = velocity;
            lastVelocity = velocity;
            state = 1;
            startPosition = start;
            currentPosition = start;
            finalPosition = end;
            startTime = currentAnimationTime();
            spring.setSpringConfig(cubicConfig);
            SpringLog.logVerbose("ReboundOverScroller", "mCubicConfig:" + cubicConfig.tension + " / " + cubicConfig.friction);
            spring.setCurrentValue(start);
            velocity = (int) ((double) (velocity) * velocityScale);
            spring.setVelocity(velocity);
            spring.setOvershootClampingEnabled(true);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestDisplacement);
            spring.setRestSpeedThreshold(restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            spring.setEndValue(end);
            splineSolver.start(start, end, velocity, cubicConfig,
                    restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestDisplacement,
                    restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            duration = (int) splineSolver.getDurationMs();
        }

        /**
         * Checks a fling (state 0) for overshoot and, if found, turns it into a bounce through
         * notifyEdgeReached, which sets state 3. Nothing happens while the position is in
         * [flingMin, flingMax], or above flingMax with zero velocity; below flingMin a bounce
         * always starts. With bounds 0 and 1000, 1050 at velocity 300 bounces back to 1000 and -20
         * bounces to 0.
         */
        boolean needSpringBack() {
            if (state != 0) {
                return false;
            }

            if (currentPosition >= flingMin && (currentPosition <= flingMax || currVelocity == 0)) {
                return false;
            }

            SpringLog.logVerbose("ReboundOverScroller",
                    "over fling need to spring back");

            if (overflingListenerRef != null && overflingListenerRef.get() != null) {
                overflingListenerRef.get().continueToSpringBack();
            }

            SpringLog.logVerbose("ReboundOverScroller",
                    "mOverflingMinRange=" + flingMin
                            + " , mOverflingMaxRange=" + flingMax
                            + " , mCurrentPosition=" + currentPosition
                            + " , mOver=" + overDistance);

            if (currentPosition < flingMin) {
                if (currentPosition > (flingMax + overDistance)) {
                    notifyEdgeReached((flingMax + overDistance),
                            flingMin,
                            overDistance);
                } else {
                    notifyEdgeReached(currentPosition, flingMin, overDistance);
                }
            }

            if (currentPosition > flingMax) {
                // Positions more than overDistance past flingMax start the bounce from flingMax +
                // overDistance: with max 1000 and over 200, a position of 1300 starts from 1200.
                if (currentPosition > (flingMax + overDistance)) {
                    notifyEdgeReached((flingMax + overDistance),
                            flingMax,
                            (flingMax == 0) ? overDistance : overDistance);
                } else {
                    notifyEdgeReached(currentPosition, flingMax, overDistance);
                }
            }
            return true;
        }

        /**
         * Starts a fling. A start outside [min, max] becomes a cubic springback to the nearer
         * bound instead. Otherwise FlingEstimateUtils estimates duration and distance,
         * finalPosition is start plus the signed distance clamped into the bounds, and the spring
         * is released at start under overscrollConfig. Start 100, velocity -3000 and estimated
         * distance 800 give -700, clamped to 0; zero velocity skips the estimate, so finalPosition
         * equals start.
         */
        void startFling(int start, int velocity, int min, int max, int over) {
            SpringLog.logInfo("ReboundOverScroller", "start fling");
            removeAnimationListeners();
            int velocityX = (int) ((double) (velocity) * velocityScale);
            overDistance = over;

            finished = false;
            currVelocity = velocityX;
            lastVelocity = velocityX;
            duration = 0;

            startPosition = start;
            currentPosition = start;
            int startVelocity = velocityX;

            // overfling
            if (start > max || start < min) {
                startSpringbackCubic(start, start > max ? max : min, velocityX);
                return;
            }

            flingMax = max;
            flingMin = min;
            state = 0;

            flingSolver.setFlingParameters(start,
                    startVelocity,
                    restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity,
                    (float) overscrollConfig.friction);

            SpringLog.logVerbose("ReboundOverScroller", "fling mFlingConfig==================");
            double splineFlingDuration = 0;
            double splineFlingDistance = 0;
            if (velocityX != 0) {
                splineFlingDuration = flingSolver.getSplineFlingDuration();
                duration = (int) splineFlingDuration;
                flingDuration = duration;

                splineFlingDistance = flingSolver.getFlingDistance();
                splineFlingDistance = Math.abs(splineFlingDistance);
                SpringLog.logVerbose("ReboundOverScroller", "EstimatedDuration=" + duration
                        + " , EstimatedDistance=" + splineFlingDistance);
            }

            // The estimated distance is made positive and then given the velocity's sign.
            flingDistance = (int) (splineFlingDistance * Math.signum(startVelocity));

            finalPosition = flingDistance + start;
            if (finalPosition < min) {
                finalPosition = min;
            }
            if (finalPosition > max) {
                finalPosition = max;
            }
            startTime = currentAnimationTime();

            spring.setCurrentValue(start);
            spring.setVelocity(velocityX);
            spring.setSpringConfig(overscrollConfig);
            spring.activate();
            spring.setOvershootClampingEnabled(true);
            spring.setRestSpeedThreshold(restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestDisplacement);
            SpringLog.logVerbose("ReboundOverScroller", "sRestThresholdVelocity=" + defaultRestVelocity + " , mRestDisplacementThreshold=" + restDisplacementThreshold);
            // The spring's end is the bound opposite the start: min when start is at or above max,
            // otherwise max; overshoot is detected by needSpringBack in update(), not by this end.
            spring.setEndValue(start >= max ? (double) min : max);
            // Marks a real fling so update() may adjust its friction.
            splineFling = false;
        }

        /**
         * Jumps to finalPosition, marks the axis finished and stops the spring;
         * computeScrollOffset calls this when update() returns false, which replaces the 0 that
         * update() wrote into currentPosition.
         */
        void resetToFinal() {
            currentPosition = finalPosition;
            finished = true;
            spring.setAtRest();
        }

        /**
         * Estimates a fling from position 0 without animating, storing flingDuration and
         * flingDistance; zero velocity leaves both at their previous values.
         */
        protected void startSplineFling(int velocity) {
            flingSolver.setFlingParameters(0.0f, velocity, defaultRestVelocity, (float) overscrollConfig.friction);
            if (velocity != 0) {
                flingDuration = (int) flingSolver.getSplineFlingDuration();
                flingDistance = (int) flingSolver.getSplineFlingDistance();
            }
        }

        /**
         * Turns a running fling into a bounce: the spring keeps its current velocity, is moved to
         * start and aimed at end under bounceConfig with springListener attached, and state
         * becomes 3. In state 4 the axis snaps to 0 and finishes; in other states the call does
         * nothing.
         */
        void notifyEdgeReached(int start, int end, int over) {
            SpringLog.logVerbose("ReboundOverScroller", "start notify edge reached. mState=" + state);

            if (state == 0) {
                overDistance = over;
                float velocity = (float) spring.getVelocity();
                SpringLog.logInfo("ReboundOverScroller", "notifyEdgeReached, start bounce, tension = " + bounceConfig.tension + ", friction = " + bounceConfig.friction);

                startVelocity = velocity;
                spring.setSpringConfig(bounceConfig);
                state = 3;
                startPosition = start;
                startTime = currentAnimationTime();
                spring.setCurrentValue(start);
                spring.setVelocity(velocity);
                spring.setOvershootClampingEnabled(true);
                spring.activate();
                removeAnimationListeners();
                spring.addListener(springListener);
                // A bounce uses the spline rest defaults regardless of per-axis thresholds.
                spring.setRestDisplacementThreshold(defaultSplineFactor);
                spring.setRestSpeedThreshold(defaultSplineMax);
                spring.setEndValue(end);
                finalPosition = end;
            } else if (state == 4) {
                currentPosition = 0;
                finalPosition = 0;
                finished = true;
            }
        }

        /**
         * True when the position is more than overDistance past either bound; with bounds 0 and
         * 1000 and overDistance 200, positions above 1200 or below -200 qualify.
         */
        protected boolean isOutOfBounds() {
            SpringLog.logVerbose("ReboundOverScroller", "overScrollBy, mCurrentPosition = " + currentPosition + ", mOver = " + overDistance + ", mFlingMaxRange = " + flingMax);
            return currentPosition > flingMax + overDistance
                    || currentPosition < flingMin - overDistance;
        }

        /**
         * Spring-driven move to a target. The target is pushed one rest-displacement step past end
         * in the direction of travel (default 1, so start 0 and end 500 give 501), and the same
         * step is the spring's rest displacement. Unlike the other starts, overshoot clamping is
         * off. A start outside [min, max] becomes a cubic springback; the result is true, since
         * finished was cleared and nothing here sets it again.
         */
        boolean startScrollPositioning(int start, int end, int velocity, int min, int max, int over) {
            SpringLog.logVerbose("ReboundOverScroller", "start scrolling positioning, start = " + start + ", end = " + end);
            removeAnimationListeners();
            overDistance = over;

            finished = false;
            currVelocity = velocity;
            lastVelocity = velocity;
            duration = 0;
            startPosition = start;
            currentPosition = start;
            if (start > end) {
                end -= restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestStep;
            } else {
                end += restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestStep;
            }
            finalPosition = end;

            if (start > max || start < min) {
                startSpringbackCubic(start, start > max ? max : min, velocity);
                return !finished;
            }

            flingMax = max;
            flingMin = min;

            SpringLog.logInfo("ReboundOverScroller", "scrollingPositioning, tension = " + scrollConfig.tension + ", friction = " + scrollConfig.friction + ", end = " + end);
            state = 0;

            startTime = currentAnimationTime();
            spring.setSpringConfig(scrollConfig);
            spring.setCurrentValue(start);
            velocity = (int) ((double) (velocity) * velocityScale);
            spring.setOvershootClampingEnabled(false);
            spring.setRestSpeedThreshold(restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            spring.setRestDisplacementThreshold(restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestStep);
            spring.setVelocity(velocity);
            spring.setEndValue(end);

            splineSolver.start(start, end, velocity, scrollConfig,
                    restDisplacementThreshold > 0 ? restDisplacementThreshold : defaultRestStep,
                    restVelocityThreshold > 0 ? restVelocityThreshold : defaultRestVelocity);
            duration = (int) splineSolver.getDurationMs();

            // Blocks update() from swapping scrollConfig for the fling config.
            splineFling = true;

            return !finished;
        }

        void setRestVelocity(int restVelocity) {
            restVelocityThreshold = restVelocity;
        }

        /**
         * Retargets without touching the spring; clearing finished makes computeScrollOffset
         * process this axis again.
         */
        void setFinalPosition(int position) {
            finalPosition = position;
            finished = false;
        }

        public void setSmoothDelta(boolean smoothDelta) {
            smoothDeltaEnabled = smoothDelta;
        }

        void setRestDisplacement(int restDisplacement) {
            restDisplacementThreshold = restDisplacement;
        }

        /**
         * Writes into the static scrollConfig, so every axis of every scroller uses the new values
         * on its next positioning.
         */
        void setScrollTensionFriction(float tension, float friction) {
            SpringConfig config = scrollConfig;
            config.tension = tension;
            config.friction = friction;
        }

        /**
         * Starts a zero-velocity cubic springback only when start lies outside [min, max]; inside
         * the range the axis stays finished at start and false is returned. With bounds 0 and
         * 1000, start 1100 springs back to 1000 and returns true.
         */
        boolean startScrollRange(int start, int min, int max) {
            finished = true;
            finalPosition = start;
            startPosition = start;
            currVelocity = 0;
            duration = 0;

            if (start < min) {
                startSpringbackCubic(start, min, 0);
            } else if (start > max) {
                startSpringbackCubic(start, max, 0);
            }
            return !finished;
        }

        /**
         * Dispatches on flag: 3 rebound-config springback, 2 bounce springback, 1 two-leg cubic
         * springback, 0 cubicConfig springback; another flag starts nothing and the result
         * reflects the earlier finished flag.
         */
        boolean startSpringback(int start, int end, int velocity, int flag) {
            finalPosition = start;
            startPosition = start;
            currVelocity = velocity;
            duration = 0;
            switch (flag) {
                case 3:
                    startSplineFinish(start, end, velocity);
                    break;
                case 2:
                    startBoundSpringback(start, end, velocity);
                    break;
                case 1:
                    startSpringbackCubic(start, end, velocity);
                    break;
                case 0:
                    startWaterBack(start, end, velocity);
                    break;
            }
            return !finished;
        }

        /**
         * Time-based move by distance over duration ms as state 4; update() interpolates it with
         * the DecelerateInterpolator.
         */
        void startScrollRelative(int start, int distance, int duration) {
            finished = false;
            startPosition = start;
            finalPosition = start + distance;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = duration;
            currVelocity = 0;
            state = 4;
        }

        /**
         * Advances this axis one frame and returns false when its animation has ended. State 4
         * follows the clock; other states step the spring by the measured frame delta and then
         * read position and velocity back by state.
         */
        boolean update() {
            long time = currentAnimationTime();
            long deltaTimeTillNowFromStartTime = time - startTime;
            if (state == 4) {
                long currentTime = time - startTime;
                // At or past duration the move ends at finalPosition; a zero duration ends on the
                // first call.
                if (currentTime < duration) {
                    float t = (float) currentTime / duration;
                    float alpha = splineInterpolator.getInterpolation(t);
                    if (!finished) {
                        setPositionFromInterpolation(alpha);
                    }
                    return true;
                } else {
                    resetToFinal();
                    return false;
                }
            }

            // When a new animation resets startTime, elapsed time drops below lastFrameTime, the
            // delta goes negative, and the previous step is reused once.
            long deltaTime = deltaTimeTillNowFromStartTime - lastFrameTime;
            smoothDeltaTime = deltaTime < 0 ? smoothDeltaTime : deltaTime;
            lastFrameTime = deltaTimeTillNowFromStartTime;

            // frame deltas close to the display frame interval are snapped to it
            if (useSmoothDelta) {
                // With a 16 ms interval, deltas above 8 and up to 24 ms become 16, so 19 steps as
                // 16 while 30 steps as 30; snapToFrameInterval must be true as well.
                if (smoothDeltaTime > 0
                        && frameTimeMillis > 0
                        && smoothDeltaTime <= frameTimeMillis * 1.5
                        && smoothDeltaTime > frameTimeMillis * 0.5) {
                    if (snapToFrameInterval) {
                        smoothDeltaTime = frameTimeMillis;
                    }
                } else {
                    SpringLog.logInfo("ReboundOverScroller", "update, disable smooth deltatime = " + smoothDeltaTime + " mState = " + state);
                }
            }

            // The spring takes seconds, so a 16 ms step advances it by 0.016.
            spring.advance(smoothDeltaTime / 1000.0);

            currVelocity = (float) spring.getVelocity();
            lastVelocity = currVelocity;

            SpringLog.logVerbose("test_log >>", "UPDATE : mVelocity=" + currVelocity);

            switch (state) {
                // Bounce: if the spring has carried the position more than overDistance past a
                // bound, it is stopped and a zero-velocity cubic springback starts from the
                // clamped overshoot, moving the axis to state 1.
                case 3:
                    currentPosition = (int) Math.round(spring.getCurrentValue());
                    SpringLog.logVerbose("test_log >>", "BOUNCE : mCurrentPosition=" + currentPosition);

                    if (isOutOfBounds()) {
                        SpringLog.logError("ReboundOverScroller", "case BOUNCE : current position is too over, rest current spring");
                        if (!spring.isAtRest()) {
                            spring.setAtRest();
                        }
                        if (currentPosition < flingMin) {
                            currentPosition = flingMin - overDistance;
                            startScrollRange(currentPosition, flingMin, flingMax);
                        } else if (currentPosition > flingMax) {
                            currentPosition = flingMax + overDistance;
                            startScrollRange(currentPosition, flingMin, flingMax);
                        }
                    }

                    // isAtRest with !wasAtRest marks the frame the spring settles; returning false
                    // lets computeScrollOffset finish the axis at finalPosition.
                    if (spring.isAtRest() && !spring.wasAtRest()) {
                        SpringLog.logVerbose("ReboundOverScroller", "case BOUNCE : spring is reset");
                        currentPosition = 0;
                        if (!spring.isAtRest()) {
                            spring.setAtRest();
                        }
                        return false;
                    }
                    break;

                // Springback ends on any frame its spring is at rest.
                case 1:
                    currentPosition = (int) Math.round(spring.getCurrentValue());
                    SpringLog.logVerbose("test_log >>", "CUBIC : mCurrentPosition=" + currentPosition);

                    if (spring.isAtRest()) {
                        SpringLog.logVerbose("ReboundOverScroller", "case CUBIC : spring is reset. deltaTime:" + (SystemClock.elapsedRealtime() - lastSpringTime));
                        currentPosition = 0;
                        if (!spring.isAtRest()) {
                            spring.setAtRest();
                        }
                        return false;
                    }
                    break;

                // Fling: while the displacement is within maxFlingDistance, the friction is
                // recomputed from it each frame.
                case 0:

                    if (smoothDeltaEnabled && !splineFling) {
                        double v = spring.getCurrentDisplacementDistance();
                        if (Math.abs(v) <= maxFlingDistance) {

                            flingSpringConfig.friction = computeFriction(Math.abs(v));
                            spring.setSpringConfig(flingSpringConfig);
                        }
                    }

                    currentPosition = (int) Math.round(spring.getCurrentValue());

                    // needSpringBack may switch to state 3 here; otherwise a resting spring
                    // records where the fling stopped.
                    if (!needSpringBack()) {
                        if (spring.isAtRest()) {
                            finalPosition = currentPosition;
                        }
                    }

                    SpringLog.logVerbose("test_log >>", "SPLINE : mCurrentPosition=" + currentPosition);
                    // Returns false once the spring rests, ending the fling.
                    return !spring.isAtRest();

            }

            // Springback and bounce frames that did not end above keep the axis running.
            return true;
        }

        /**
         * Linear blend from startPosition to finalPosition rounded to whole pixels; alpha 0.5
         * between 100 and 300 gives 200.
         */
        void setPositionFromInterpolation(float alpha) {
            currentPosition = startPosition
                    + Math.round((finalPosition - startPosition) * alpha);
        }
    }

    /**
     * Largest fling speed let through by clampVelocity, taken from the SpringBackConfig.TIMEOUT_MS
     * constant.
     */
    private static int maxVelocity = SpringBackConfig.TIMEOUT_MS;
    /**
     * Rest speed for flings, positioning and the rebound and water springbacks when no positive
     * per-axis threshold is set.
     */
    private static int defaultRestVelocity = 25;
    /**
     * Rest displacement for flings and the rebound and water springbacks when no positive per-axis
     * threshold is set.
     */
    private static int defaultRestDisplacement = 5;
    /**
     * Rest displacement and target push for scroll positioning when no positive per-axis threshold
     * is set.
     */
    private static int defaultRestStep = 1;
    /**
     * Frame interval in ms shared by all instances; start methods recompute it and update() snaps
     * frame deltas to it.
     */
    private static int frameTimeMillis = 16;
    /**
     * Maps the context's refresh rate to a whole-millisecond interval: 90 gives 11, 120 gives 8,
     * 144 gives 7, 72 gives 14, 30 gives 33, and 60 or any other rate keeps 16.
     */
    private int computeFrameInterval() {
        int interval = 16;
        if (context == null) {
            return interval;
        }
        int refreshRate = SystemPropertyUtils.getRefreshRate2(context);
        SpringLog.logVerbose("ReboundOverScroller", "getDeltaCurrTime rate = " + refreshRate);
        switch (refreshRate) {
            case 90:
                interval = 11;
                break;
            case 120:
                interval = 8;
                break;
            case 144:
                interval = 7;
                break;
            case 72:
                interval = 14;
                break;
            case 30:
                interval = 33;
                break;
            case 60:
            default:
                break;
        }
        return interval;
    }
    /**
     * When false, deltas within the snapping window keep their measured value.
     */
    protected static boolean snapToFrameInterval = true;

    /**
     * Reads key under the "persis.debug." prefix, passing defaultValue's string form as the
     * fallback; a non-numeric value makes parseFloat throw NumberFormatException.
     */
    private static float readPersistFloat(String key, float defaultValue) {
        return Float.parseFloat(SystemPropertyUtils.getStringProperty("persis.debug." + key,
                String.valueOf(defaultValue)));
    }

    /**
     * Reads the two fling velocity thresholds from system properties, with a default chosen by
     * flywheelDefault, and turns thresholdEnabled on; a non-numeric value makes Integer.valueOf
     * throw out of the constructor.
     */
    void loadConfig() {

        String ss;
        if (!flywheelDefault) {
            ss = SystemPropertyUtils.getStringProperty("persist.debug.threshold_fling_velocity", String.valueOf(30000));
        } else {
            ss = SystemPropertyUtils.getStringProperty("persist.debug.threshold_fling_velocity", String.valueOf(24000));

        }
        thresholdFlingVelocity = Integer.valueOf(ss);
        SpringLog.logVerbose("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY=" + thresholdFlingVelocity);
        ss = SystemPropertyUtils.getStringProperty("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000));
        thresholdFlingVelocityFlywheel = Integer.valueOf(ss);
        SpringLog.logVerbose("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + thresholdFlingVelocityFlywheel);

        thresholdEnabled = true;

    }

    /**
     * Limits the magnitude to maxVelocity while keeping the sign, so with a limit L a velocity of
     * -2L becomes -L.
     */
    private int clampVelocity(int velocity) {
        if (thresholdEnabled && Math.abs(velocity) > maxVelocity) {
            velocity = (int) Math.signum(velocity) * maxVelocity;
        }
        return velocity;
    }

    public final int getFinalX() {
        return scrollerX.finalPosition;
    }

    public final int getFinalY() {
        return scrollerY.finalPosition;
    }

    /**
     * Estimates the vertical fling distance for velocity without starting an animation; zero
     * velocity returns the previous estimate.
     */
    public int computeYOffset(int velocity) {

        scrollerY.startSplineFling(velocity);
        return scrollerY.flingDistance;
    }

    /**
     * Both axes must be finished; one moving axis keeps the scroller running.
     */
    public final boolean isFinished() {
        return scrollerX.finished && scrollerY.finished;
    }

    /**
     * Default interpolator for time-based startScroll. viscousFluid stretches t by 8, uses t - (1
     * - exp(-t)) below 1 and an exponential approach above, and the static block rescales the
     * curve so that t = 1 maps to 1.
     */
    public static class ViscousInterpolator implements Interpolator {
        private static final float normalizeScale;
        private static final float offset;

        static {
            // normalizeScale makes viscousFluid(1) scale to 1, so offset is 1 - 1, zero up to
            // float rounding.
            normalizeScale = 1f / viscousFluid(1f);
            offset = 1f - normalizeScale * viscousFluid(1f);
        }

        ViscousInterpolator() {
        }

        private static float viscousFluid(float t) {
            t = t * 8;
            return t < 1 ? t - (1 - (float) Math.exp(-t)) : 0.36787945f
                    + (1 - (float) Math.exp(1 - t)) * 0.63212055f;
        }

        @Override
        public float getInterpolation(float t) {
            float r = normalizeScale * viscousFluid(t);
            // Values of zero or below, such as at t = 0, are returned without the offset.
            return r > 0 ? r + offset : r;
        }

    }

    /**
     * Uses flywheelDefault for the flywheel flag.
     */
    public ReboundOverScroller2(Context context, Interpolator interpolator) {
        this(context, interpolator, flywheelDefault);
    }

    /**
     * A null interpolator falls back to ViscousInterpolator. Each axis gets its own AxisState and
     * spring, the Y spring marked vertical, and loadConfig then reads the velocity thresholds.
     */
    public ReboundOverScroller2(Context context, Interpolator interpolator, boolean flywheelEnabled) {
        SpringLog.logVerbose("ReboundOverScroller", "flywheel=" + flywheelEnabled);

        if (interpolator == null) {
            this.interpolator = new ViscousInterpolator();
        } else {
            this.interpolator = interpolator;
        }
        this.flywheelEnabled = flywheelEnabled;

        scrollerX = new AxisState(context);
        scrollerY = new AxisState(context);
        scrollerY.spring.setVertical(true);

        this.context = context;
        loadConfig();
    }

    /**
     * Stops both axes at their final positions and drops springbackRef.
     */
    public void abortAnimation() {
        scrollerX.resetToFinal();
        scrollerY.resetToFinal();
        clearSpringbackRef();
    }

    /**
     * Synchronized on lock so clearing and nulling the reference happen together for threads
     * sharing this scroller.
     */
    public void clearSpringbackRef() {
        synchronized (lock) {
            if (springbackRef != null) {
                springbackRef.clear();
                springbackRef = null;
            }
        }
    }

    public final int getCurrX() {
        return scrollerX.currentPosition;
    }

    public final int getCurrY() {
        return scrollerY.currentPosition;
    }

    public float getCurrVelocityX() {
        return scrollerX.currVelocity;
    }

    public float getCurrVelocityY() {
        return scrollerY.currVelocity;
    }

    /**
     * -1 makes every start method fall back to its static rest speed default.
     */
    public void disableRestVelocityThreshold() {
        scrollerX.setRestVelocity(-1);
        scrollerY.setRestVelocity(-1);
        SpringLog.logVerbose("ReboundOverScroller", "mRestVelocityThreshold = -1");
    }

    public void disableRestDisplacementThreshold() {
        scrollerX.setRestDisplacement(-1);
        scrollerY.setRestDisplacement(-1);
        SpringLog.logVerbose("ReboundOverScroller", "mRestDisplacementThreshold = -1");
    }

    /**
     * Fling with no overscroll distance on either axis.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX,
                      int maxX, int minY, int maxY) {
        flingInternal(startX, startY, velocityX, velocityY, minX, maxX,
                minY, maxY, 0, 0);
    }

    /**
     * Positioning acts on the Y axis only; outer state 1 makes computeScrollOffset step its
     * spring.
     */
    public boolean scrollByPositioning(int start, int end, int velocity, int min,
                                       int max, int over) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerY.startScrollPositioning(start, end, velocity, min, max, over);
    }

    /**
     * Full fling path: small flings are zeroed, quick repeats may be boosted by the flywheel,
     * velocities are clamped, the frame interval is refreshed, and both axes start in spring mode.
     * If both velocities are under 750, the axes are pinned to their starts and both flings run at
     * zero velocity.
     */
    public void flingInternal(int startX, int startY, int velocityX, int velocityY,
                              int minX, int maxX, int minY, int maxY, int overX, int overY) {

        SpringLog.logVerbose("ReboundOverScroller", "fling: Vx=" + velocityX + " , Vy="
                + velocityY + " , minVel=" + 750 + " , sX=" + startX + " , sY=" + startY);

        if (Math.abs(velocityX) < 750 && Math.abs(velocityY) < 750) {
            setStartX(startX);
            setStartY(startY);
            velocityX = velocityY = 0;
        }

        long systemTime = System.currentTimeMillis();

        SpringLog.logVerbose("ReboundOverScroller", "mFlywheel=" + flywheelEnabled);

        if (flywheelEnabled) {
            float oldvelocityx = scrollerX.lastVelocity;
            float oldvelocityy = scrollerY.lastVelocity;

            // A gap longer than SpringBackConfig.DELAY_MS, measured as an absolute difference,
            // restarts both counts at 1 without a boost; otherwise each axis is combined with its
            // last spring velocity.
            if (Math.abs(systemTime - lastFlingTime) > SpringBackConfig.DELAY_MS) {
                flywheelCountX = 1;
                flywheelCountY = 1;
                SpringLog.logVerbose("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX" +
                        "/Y = 1!");
            } else {
                velocityX = applyFlywheel(flywheelCountX, oldvelocityx, velocityX, "X");
                velocityY = applyFlywheel(flywheelCountY, oldvelocityy, velocityY, "Y");
            }
        }
        // Recorded whether or not the flywheel is on, so the next call measures its gap from this
        // one.
        lastFlingTime = systemTime;

        // Clamping comes after the flywheel, so a boosted velocity cannot exceed maxVelocity
        // either.
        velocityX = clampVelocity(velocityX);
        velocityY = clampVelocity(velocityY);

        SpringLog.logVerbose("ReboundOverScroller", "mFlywheelCountX=" + flywheelCountX + " ,velocityX=" + velocityX);
        SpringLog.logVerbose("ReboundOverScroller", "mFlywheelCountY=" + flywheelCountY + " ,velocityY=" + velocityY);

        frameTimeMillis = computeFrameInterval();
        state = 1;
        scrollerX.startFling(startX, velocityX, minX, maxX, overX);
        scrollerY.startFling(startY, velocityY, minY, maxY, overY);
    }

    /**
     * Only sets the flags; springs keep their state and positions stay where they are.
     */
    public final void setFinished(boolean finished) {
        scrollerX.finished = scrollerY.finished = finished;
        clearSpringbackRef();
    }

    @Deprecated
    public void setFinalYLegacy(int newY) {
        scrollerY.setFinalPosition(newY);
    }

    /**
     * null restores the default ViscousInterpolator.
     */
    public void setInterpolator(Interpolator interpolator) {
        if (interpolator == null) {
            this.interpolator = new ViscousInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

    /**
     * Turns the displacement-based fling friction on or off for both axes.
     */
    public void setSmoothEnabled(boolean smooth) {
        scrollerX.setSmoothDelta(smooth);
        scrollerY.setSmoothDelta(smooth);
    }

    /**
     * Negative input is made positive; zero still means each start method uses its default.
     */
    public void setRestVelocityThreshold(int restVelocity) {
        if (restVelocity < 0) {
            restVelocity = Math.abs(restVelocity);
        }
        scrollerX.setRestVelocity(restVelocity);
        scrollerY.setRestVelocity(restVelocity);
        SpringLog.logVerbose("ReboundOverScroller", "mRestVelocityThreshold = " + restVelocity);
    }

    /**
     * Values of zero or below make the start methods use their defaults.
     */
    public void setRestDisplacementThreshold(int restDisplacement) {
        scrollerX.setRestDisplacement(restDisplacement);
        scrollerY.setRestDisplacement(restDisplacement);
        SpringLog.logVerbose("ReboundOverScroller", "mRestDisplacementThreshold = " + restDisplacement);
    }

    /**
     * Changes the static scrollConfig shared by every scroller.
     */
    public final void setScrollConfig(float tension, float friction) {
        scrollerX.setScrollTensionFriction(tension, friction);
        scrollerY.setScrollTensionFriction(tension, friction);
    }

    /**
     * Bound springback on X (flag 2) from startX to endX.
     */
    public boolean bounceX(int startX, int endX, int velocityX) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerX.startSpringback(startX, endX, velocityX, 2);
    }

    /**
     * Y springback to minY under cubicConfig (flag 0).
     */
    public boolean flingWaterY(int startY, int minY, int velocityY) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerY.startSpringback(startY, minY, velocityY, 0);
    }

    /**
     * Two-leg cubic springback on X (flag 1); cubicY below does the same for Y.
     */
    public boolean cubicX(int startX, int endX, int velocityX) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerX.startSpringback(startX, endX, velocityX, 1);
    }

    public boolean cubicY(int startY, int endY, int velocityY) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerY.startSpringback(startY, endY, velocityY, 1);
    }

    /**
     * Rebound-config springback (flag 3); flingSnapY below is the Y counterpart.
     */
    public boolean flingSnapX(int startX, int endX, int velocityX) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerX.startSpringback(startX, endX, velocityX, 3);
    }

    public boolean flingSnapY(int startY, int endY, int velocityY) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerY.startSpringback(startY, endY, velocityY, 3);
    }

    /**
     * Springs Y back with zero velocity to minY or maxY when startY lies outside them; returns
     * false when it is already inside.
     */
    public boolean bounceY(int startY, int minY, int maxY) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerY.startScrollRange(startY, minY, maxY);
    }

    /**
     * X counterpart of flingWaterY.
     */
    public boolean flingWaterX(int startX, int minX, int velocityX) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerX.startSpringback(startX, minX, velocityX, 0);
    }

    /**
     * Replaces the static cubicConfig, affecting later water springbacks and cubic duration
     * estimates in every scroller.
     */
    public void setCubicConfig(double tension, double friction) {
        AxisState.cubicConfig = new SpringConfig(tension, friction);
    }

    /**
     * Mutates the shared relay configs in place rather than replacing them.
     */
    public void setRelayConfig1(double tension, double friction) {
        AxisState.relayConfig1.tension = tension;
        AxisState.relayConfig1.friction = friction;
    }

    public void setRelayConfig2(double tension, double friction) {
        AxisState.relayConfig2.tension = tension;
        AxisState.relayConfig2.friction = friction;
    }

    /**
     * Uses a 250 ms duration.
     */
    public void startScroll(int startX, int startY, int dx, int dy) {
        this.startScroll(startX, startY, dx, dy, 250);
    }

    /**
     * Outer state 0 makes computeScrollOffset interpolate both axes with the outer interpolator,
     * timed from the X axis's startTime and duration.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        this.state = 0;

        scrollerX.startScrollRelative(startX, dx, duration);
        scrollerY.startScrollRelative(startY, dy, duration);
    }

    /**
     * Places X at startX with nothing left to travel; flingInternal uses this for flings too slow
     * to animate.
     */
    public void setStartX(int startX) {
        scrollerX.currentPosition = startX;
        scrollerX.finalPosition = startX;
    }

    public void setStartY(int startY) {
        scrollerY.currentPosition = startY;
        scrollerY.finalPosition = startY;
    }

    /**
     * Acts on the Y axis despite the X parameter names: a bound springback from startX to range
     * with velocityX.
     */
    public boolean springBack(int startX, int range, int velocityX) {
        state = 1;
        frameTimeMillis = computeFrameInterval();
        return scrollerY.startSpringback(startX, range, velocityX, 2);
    }

    /**
     * Per-frame step; returns false only when both axes were finished before the call, so the
     * frame that finishes the last axis still returns true.
     */
    public boolean computeScrollOffset() {
        SpringLog.logVerbose("test_log >>", "computeScrollOffset");
        if (isFinished()) {
            return false;
        }

        switch (state) {

            case 0:
                // Both axes share the X axis's clock and duration: 125 ms into a 250 ms scroll
                // gives q = 0.5 before interpolation.
                long sx = AnimationUtils.currentAnimationTimeMillis() - scrollerX.startTime;
                int duration = scrollerX.duration;

                if (sx < duration) {
                    float q = (float) (sx) / duration;
                    q = (interpolator.getInterpolation(q));

                    if (!scrollerX.finished) {
                        scrollerX.setPositionFromInterpolation(q);
                    }

                    if (!scrollerY.finished) {
                        scrollerY.setPositionFromInterpolation(q);
                    }
                } else {
                    // At the end both axes jump to their final positions.
                    abortAnimation();
                }
                break;

            case 1:

                // A false update ends the axis at finalPosition.
                if (!scrollerX.finished) {
                    if (!scrollerX.update()) {
                        scrollerX.resetToFinal();
                    }
                }

                if (!scrollerY.finished) {
                    if (!scrollerY.update()) {
                        scrollerY.resetToFinal();
                    }
                }
                break;
        }

        return true;
    }

    /**
     * True while an unfinished axis is in a state other than fling: springback, bounce or relative
     * scroll.
     */
    public boolean isOverScrolled() {
        return ((!scrollerX.finished && scrollerX.state != 0)
                || (!scrollerY.finished && scrollerY.state != 0));
    }
}
