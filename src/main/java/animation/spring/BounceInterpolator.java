package animation.spring;

import app.animation2.Animation;
import app.animation2.SpringForce;

import anim.util.VLog2;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

/**
 * An Interpolator that steps a spring simulation on each call. It returns the spring's position,
 * or that position normalised to the start–end range in percent mode.
 */
public class BounceInterpolator implements Interpolator {

    float maxValue = Float.MAX_VALUE;
    float minValue = -Float.MAX_VALUE;

    private static final String TAG = "SpringInterpolator";
    private static final String TAG_HEAVY = "SpringInterpolator-Heavy";

    // Keep track of if the spring parameters have been reset.
    private boolean initialized = false;

    // Represents the final position of the animation on the target physical mass.
    private float targetValue = Float.MAX_VALUE;

    private SpringForce springModel;

    // Keeps track of the current value and velocity of the animation.
    private Animation.MassState currentState = new Animation.MassState();

    private float startValue = 0.0f;
    private float endValue = 1.0f;

    private float startVelocity = 0f;

    private boolean percentMode = false;
    private float valueRange = -1.0f;

    // Scales the default minimum visible change when none has been set; 0 disables it.
    private float dampingFactor = 0f;

    // Snap time steps to display frame intervals, or measure the real time between frames.
    private boolean useFrameClock = false;
    private boolean snapToFrameRate = false;

    // The smallest visible difference in the value of the animation.
    private float minVisibleChange = 1.0f / 1000.0f;
    private boolean hasMinVisibleChange = false;

    private boolean clampValues = true;
    private float lastFraction = 0.0f;
    private long lastFrameTime = 0;
    private float estimatedDuration = 0.0f;
    private float pendingEndValue = Float.MAX_VALUE;
    private boolean directionChanged = false;
    private boolean lastReverse = false;
    private float timeOffset = 0f;

    // Used to estimate the settle time of a critically damped spring.
    private float criticalDampingValue = 9.232803f;

    /**
     * @param springType 0 for stiffness and damping, 1 for duration and bounce, 2 for rebound.
     *                   About spring stiffness, refer to hooke's law:  Force = -stiffness * displacement
     */
    public BounceInterpolator(float startValue, float endValue, float springFactor1, float springFactor2, int springType) {
        switch (springType) {
            case 0:
                springModel = new SpringForce();
                springModel.setStiffnessDamping(springFactor1, springFactor2);
                break;
            case 1:
                springModel = new SpringForce();
                springModel.setDurationBounce(springFactor1, springFactor2);
                break;
            case 2:
                springModel = new SpringForce();
                springModel.setRebound(springFactor1, springFactor2);
                break;
            default:
                throw new IllegalArgumentException("springType must be one of the TYPE_SPRING, TYPE_DURATION, TYPE_REBOUND constants!");
        }
        setStartValue(startValue);
        setEndValue(endValue);
        // The setters already clear the flag. Zeroing the estimate makes the first query compute
        // it from the new spring.
        initialized = false;
        estimatedDuration = 0f;
    }

    // Snaps a time step to the 144, 120, 90, 60 or 30 Hz frame interval, with 5% tolerance.
    private float snapToFrameInterval(float requestedDuration) {
        // Each bound is its interval times 1.05, for example 6.94 * 1.05 = 7.287. Steps above
        // 34.9965 ms are returned unchanged.
        if (requestedDuration <= 7.2869997f) {
            return 6.94f;
        } else if (requestedDuration <= 8.746499f) {
            return 8.33f;
        } else if (requestedDuration <= 11.665499f) {
            return 11.11f;
        } else if (requestedDuration <= 17.5035f) {
            return 16.67f;
        } else if (requestedDuration <= 34.996502f) {
            return 33.33f;
        } else {
            return requestedDuration;
        }
    }

    private float estimateDuration() {
        float duration = 0f;
        if (null != springModel) {
            if (springModel.isInitialized()) {
                duration = springModel.getDurationMs();
                float currentSpringDamping = springModel.getScaledDamping();
                float currentRadian = springModel.getAngularFrequency();
                // Time for the underdamped envelope to fall to 1/1000 of its start,
                // ln(1000/sqrt(1-ζ²))/(ζω) seconds turned into ms. For example, ζ=0.5 and ω=10
                // give ln(1154.7)/5 ≈ 1.41 s, so 1410 ms is added to the spring's own duration.
                duration += (long) (Math.log(1000f / (float) Math.sqrt(1 - currentSpringDamping * currentSpringDamping)) / (currentSpringDamping * currentRadian) * 1000);
            } else {
                float currentSpringDamping = springModel.getDampingRatio();
                float currentNaturalFrequency = springModel.getNaturalFrequency();
                if (currentSpringDamping > 0 && currentNaturalFrequency > 0) {
                    if (currentSpringDamping < 1) {
                        // Same settle-time formula as above, from the damping ratio and natural
                        // frequency. A ratio above 1 is handled by the overdamped branch below.
                        duration = (float) (Math.log(1000f / (float) Math.sqrt(1 - currentSpringDamping * currentSpringDamping)) / (currentSpringDamping * currentNaturalFrequency)) * 1000;
                    } else if (currentSpringDamping == 1) {
                        // Critically damped case. With a natural frequency of 10 this gives 9.2328
                        // / 10 * 1000 ≈ 923 ms.
                        duration = criticalDampingValue / currentNaturalFrequency * 1000;
                    } else {
                        // Overdamped case: the slower mode decays at ω(ζ - sqrt(ζ² - 1)), so use
                        // the time for it to fall to 1/1000 of its start.
                        duration = (float) (Math.log(1000f) / (currentNaturalFrequency * (currentSpringDamping - Math.sqrt(currentSpringDamping * currentSpringDamping - 1)))) * 1000;
                    }
                } else {
                    VLog2.error(TAG, "Uninitialized spring model");
                    return 0f;
                }
            }
        }
        VLog2.info(TAG, "estimateDuration is :" + duration);
        return duration;
    }

    private void initInterpolation(float fraction, boolean reverse) {
        // Runs once per run, and again when the direction flips mid-run.
        if (initialized && !directionChanged) return;

        // Both start and end at 0 is rejected with an exception below.
        if (startValue != 0 || endValue != 0) {
            VLog2.debug(TAG
                    , "initInterpolation"
                            + ", mStartValue:" + startValue
                            + ", mEndValue:" + endValue
                            + ", mStartVelocity:" + startVelocity
                            + ", mLastReverse:" + lastReverse
                            + ", mDirectionChanged:" + directionChanged);
            // A direction change mid-run keeps the current position, velocity and target so the
            // next step can blend toward the new target.
            boolean midRun = initialized && directionChanged;
            if (reverse) {
                if (!midRun) {
                    currentState.position = endValue;
                }
                targetValue = startValue;
            } else {
                if (!midRun) {
                    currentState.position = startValue;
                }
                targetValue = endValue;
            }
            // The new target is applied later, in the middle of the next step, in
            // getInterpolation.
            if (directionChanged) {
                pendingEndValue = targetValue;
            }

            if (!midRun) {
                currentState.velocity = startVelocity;
            }

            // set scaleVelocity and finalPosition by changed value;
            springModel.setScaleVelocity(clampValues);
            if (!midRun) {
                springModel.setFinalPosition(targetValue);
            }
            springModel.reset();

            if (!midRun) {
                currentState.velocity = (float) springModel.updateVelocity(startValue, startVelocity);
            }

            valueRange = endValue - startValue;
            if (snapToFrameRate && !midRun) {
                lastFrameTime = SystemClock.uptimeMillis();
                VLog2.debug(TAG_HEAVY, "initInterpolation, mLastTime: " + lastFrameTime);
            }
            if (!midRun) {
                lastFraction = fraction;
            }

            // The estimate is cached. Only the constructor and setSpringParameters clear it.
            if (estimatedDuration == 0) {
                estimatedDuration = estimateDuration();
            }

            // if minVisibleChange is not set,use default minVisibleChange
            if (!hasMinVisibleChange && dampingFactor != 0) {
                float adjusedDamping;
                // Scale the damping value.
                if (dampingFactor <= 200) {
                    adjusedDamping = 0.25f;
                } else if (dampingFactor >= 10000) {
                    adjusedDamping = 0.75f;
                } else {
                    // Linear from 0.25 at a factor of 200 to 0.75 at 10000. A factor of 5100 sits
                    // halfway and gives 0.5.
                    adjusedDamping = (0.25f + (((dampingFactor - 200) / 9800)) * 0.5f);
                }
                // This must run before valueRange is replaced by its reciprocal below, because it
                // needs the raw distance. For example, factor 5100 gives a damping of 0.5, and a
                // range of 200 then gives 0.5 / 5100 * 200 ≈ 0.0196.
                float minVisibleChange = (adjusedDamping / dampingFactor) * Math.abs(valueRange);
                // A zero range gives zero here, which setMinimumVisibleChange would reject, so the
                // default of 0.001 is used instead.
                if (minVisibleChange == 0f) {
                    setMinimumVisibleChange(0.001f);
                } else {
                    setMinimumVisibleChange(minVisibleChange);
                }
            }

            // A zero range has no reciprocal, so percent output is turned off.
            if (valueRange == 0) {
                percentMode = false;
            } else {
                // From here on valueRange holds 1/(end - start), so percent output is (position -
                // start) / (end - start). For example, start 100, end 300 and position 200 give
                // 0.5.
                valueRange = 1f / valueRange;
            }

            initialized = true;
        } else {
            throw new IllegalArgumentException("Spring start value and end value are disable.");
        }
    }

    /**
     * Jumps to the spring's final position with zero velocity.
     */
    private void resetPosition() {
        currentState.position = springModel.getFinalPosition();
        currentState.velocity = 0f;
        VLog2.debug(TAG_HEAVY, "resetPosition");
    }

    @Override
    public float getInterpolation(float fraction) {
        boolean isEndPointInput = fraction <= 0 || fraction >= 1.0f;
        // Reverse is detected only from a decreasing fraction strictly inside (0, 1). Boundary
        // inputs always count as forward.
        boolean reverse = !isEndPointInput && fraction < lastFraction;
        // Set on any frame whose direction differs from the previous frame, which forces
        // initInterpolation to run again.
        directionChanged = (reverse == lastReverse) ? false : true;
        lastReverse = reverse;
        VLog2.debug(TAG_HEAVY, "getInterpolation t: " + fraction
                        + ", isBoundary: " + isEndPointInput + ", reverse: " + reverse
                        + ", mDirectionChanged: " + directionChanged + ", mLastReverse: " + lastReverse);
        initInterpolation(fraction, reverse);

        long deltaTime;
        if (snapToFrameRate) {
            long t = SystemClock.uptimeMillis();
            deltaTime = (t - lastFrameTime);
            lastFrameTime = t;
            VLog2.debug(TAG_HEAVY, "getInterpolation, deltaTime: " + deltaTime + ", mLastTime: " + lastFrameTime);
        } else {
            // Without a frame clock, the step is the fraction advance scaled by the settle-time
            // estimate. For example, 0.016 of a 1000 ms estimate is 16 ms.
            deltaTime = (long) (Math.abs(fraction - lastFraction) * estimatedDuration);
            VLog2.debug(TAG_HEAVY, "getInterpolation, deltaTime: " + deltaTime);
        }

        // If the frame clock is to be used for animation, snap the delta time to the nearest frame.
        if (useFrameClock) {
            // A measured step is raised to the next frame interval and then truncated. For
            // example, 15 ms becomes 16.67 and then 16.
            deltaTime = (long) snapToFrameInterval(deltaTime);
        }

        // Reset the state if the fraction has reached the 0 or 1.0 boundary.
        if (fraction <= 0 && lastFraction > 0) {
            VLog2.debug(TAG_HEAVY, "getInterpolation, the animation reaches its end");
            resetPosition();
        } else if (fraction >= 1.0f && lastFraction < 1.0f) {
            VLog2.debug(TAG_HEAVY, "getInterpolation, the reverse animation reaches its end");
            resetPosition();
        }
        // Updated only after the boundary checks above, which compare against the previous frame's
        // fraction.
        lastFraction = fraction;

        // Boundary fractions return the exact start or end value and clear the state, so the next
        // inside call starts a fresh run.
        if ((isEndPointInput)) {
            initialized = false;
            float endPointValue;
            if (reverse) {
                endPointValue = fraction >= 1.0f ? endValue : startValue;
            } else {
                endPointValue = fraction <= 0 ? startValue : endValue;
            }
            VLog2.debug(TAG, "fraction: " + fraction + ", Endpoints actual value =" + endPointValue);
            lastFraction = 0;
            directionChanged = false;
            lastReverse = false;
            return endPointValue;
        }

        if (isAtRest()) {
            // The spring is at rest, so snap to its final position.
            resetPosition();
        } else if (pendingEndValue != Float.MAX_VALUE) {
            // The direction changed: advance half the step toward the old target, then the other half toward the new one.
            Animation.MassState middleState = springModel.computeState(currentState.position, currentState.velocity, deltaTime / 2);
            springModel.setFinalPosition(pendingEndValue);
            pendingEndValue = Float.MAX_VALUE;
            currentState = springModel.computeState(middleState.position, middleState.velocity, deltaTime / 2);
            // Clamped to [minValue, maxValue], which is unbounded by default.
            currentState.position = Math.min(currentState.position, maxValue);
            currentState.position = Math.max(currentState.position, minValue);
        } else {
            currentState = springModel.computeState(currentState.position, currentState.velocity, deltaTime);
            currentState.position = Math.min(currentState.position, maxValue);
            currentState.position = Math.max(currentState.position, minValue);
        }

        if (!percentMode) {
            VLog2.debug(TAG, "fraction: " + fraction + ", actual value =" + currentState.position + ", velocity: " + currentState.velocity);
            return currentState.position;
        }

        VLog2.debug(TAG, "fraction: " + fraction + ", percent value =" + (currentState.position - startValue) * valueRange + ", " + currentState.velocity);
        return (currentState.position - startValue) * valueRange;
    }

    public boolean isAtRest() {
        return springModel.isAtEquilibrium(currentState.position, currentState.velocity);
    }

    /**
     * @param duration     animation duration
     * @param dampingRatio animation damping ratio
     */
    public void setSpringParameters(@FloatRange(from = 0.0f, fromInclusive = false) float duration,
                                                          @FloatRange(from = 0.0f) float dampingRatio) {

        // Creates the spring on first use. Clearing the flag and the estimate makes the next run
        // and the next duration query pick up the new parameters.
        if (null == springModel) {
            springModel = new SpringForce();
        }
        springModel.setDurationBounce(duration, dampingRatio);
        initialized = false;
        estimatedDuration = 0f;
    }

    /**
     * The estimate, computed lazily, plus timeOffset.
     */
    public float getDuration() {
        if (estimatedDuration == 0) {
            estimatedDuration = estimateDuration();
        }
        return estimatedDuration + timeOffset;
    }

    public BounceInterpolator setEndValue(float endValue) {
        this.endValue = endValue;
        initialized = false;
        return this;
    }

    public BounceInterpolator setStartValue(float startValue) {
        this.startValue = startValue;
        initialized = false;
        return this;
    }

    /**
     * Creates the spring if needed, then hands the value to setValueThreshold.
     */
    public void setDampingRatio(double ratio) {
        if (null == springModel) {
            springModel = new SpringForce();
        }
        springModel.setValueThreshold(ratio);
    }
    /**
     * Sets the smallest visible change that would be observed by the user on this physical
     * mass or mass-spring system.
     *
     * Depending on the end value (see {@link #setEndValue}) of this animation and the screen density of the
     * device, the minimum visible change may vary. This is usually provided by the developer to
     * optimize the performance of the animation. The default value is <code>1/1000</code>.
     * <p>
     * For example, if the animation is an alpha animation from 0 to 1, then the minimum visible
     * change would be small enough that the user will not be able to notice the difference between
     * 0.99 and 1. This minimum visible change is also used to determine the threshold for this
     * animation to reach the final position.
     *
     * @param minimumVisibleChange the minimum change in value that has visible pixel difference.
     */
    public void setMinimumVisibleChange(@FloatRange(from = 0.0, fromInclusive = false) float minimumVisibleChange) {
        // Zero and negative values are rejected.
        if (minimumVisibleChange <= 0) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        minVisibleChange = minimumVisibleChange;
        // The spring's threshold is 0.75 of the visible change, so 0.001 gives 0.00075. Once set,
        // initInterpolation no longer derives a value itself.
        setDampingRatio(minimumVisibleChange * 0.75f);
        hasMinVisibleChange = true;
    }

}
