/*
 * Estimates the duration and distance of a fling whose speed decays exponentially: v(t) =
 * v0·e^(−f·t). The time to fall to the threshold is |ln(threshold/v0)|/f, and the distance covered
 * is v0/f·(1−e^(−f·t)), multiplied by the direction's sign. Callers first set the parameters
 * through setFlingParameters or its two shortcuts. The duration methods then store seconds in
 * mDuration, and getFlingDistance reads that stored value, so a duration call must come first. The
 * spline variants either use a steeper decay constant for slow flings or shift the plain curve by
 * a reference fling that starts at 2000.
 */
package spline;

import sybenix.util.SpringLog;

public class FlingEstimateUtils {
    private float mDistance;
    /**
     * Duration in seconds, written by the duration methods; it stays 0 until one of them runs.
     */
    private float mDuration;
    /**
     * Holds −1, 0 or +1 from Math.signum, so the formulas work on the speed magnitude and the
     * direction is applied last.
     */
    private float mSignedFactor;
    private float mFriction = 2.2f;
    private float mThreshold = Float.MIN_VALUE;
    private float mStartVelocity = Float.MIN_VALUE;
    private float mDefaultStart = 0.0f;
    /**
     * The shortcut setters pass this as the velocity threshold.
     */
    private static int DEFAULT_DECELERATION = 25;

    /**
     * Example with v0=1000, threshold 25 and friction 2.2: ln(0.025)=−3.689, divided by 2.2 gives
     * −1.677, and abs gives 1.677 s, so the method returns about 1677 ms. Abs also keeps the
     * result positive when v0 is below the threshold.
     */
    public float getFlingDuration() {
        float f = this.mStartVelocity;
        if (f == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0.0f;
        } else if (this.mFriction == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0.0f;
        } else {
            this.mDuration = (float) (Math.log(this.mThreshold / f) / this.mFriction);
            this.mDuration = Math.abs(this.mDuration);
            return this.mDuration * 1000.0f;
        }
    }

    /**
     * Uses whatever mDuration holds. Continuing the example: 1000/2.2·(1−0.025) ≈ 443.2. Before
     * any duration call, the stored 0 yields distance 0.
     */
    public float getFlingDistance() {
        if (this.mStartVelocity == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0.0f;
        } else if (this.mFriction == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0.0f;
        } else {
            float computeDistance = computeDistance(this.mDuration);
            this.mDistance = computeDistance;
            return computeDistance;
        }
    }

    // Distance covered by a fling starting at 2000 until it decays to the threshold
    private float getSplineDeltaDistance() {
        float f = this.mSignedFactor;
        float f2 = this.mFriction;
        // With friction 2.2 and threshold 25, this equals (2000−25)/2.2 ≈ 897.7, times the sign.
        return f * ((float) ((2000.0d / (-f2)) * (Math.exp((-f2) * getSplineTimeToThreshold()) - 1.0d)));
    }

    private float getSplineTimeToThreshold() {
        // With threshold 25 and friction 2.2: ln(80)/2.2 ≈ 1.992 s.
        return Math.abs((float) (Math.log(this.mThreshold / 2000.0d) / this.mFriction));
    }

    private float getSplineConstantA() {
        return 1.157f;
    }

    private float getSplineConstantB() {
        return 3.2f;
    }

    private float getSplineOffset() {
        return this.mSignedFactor * 557.0f;
    }

    public float getSplineFlingDuration() {
        if (this.mStartVelocity == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0.0f;
        } else if (this.mFriction == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0.0f;
        } else {
            float splineConstantB = getSplineConstantB();
            float f = this.mStartVelocity;
            // Slow flings with friction below 3.2 decay at 3.2 instead, so they end sooner.
            if (f < 2000.0d && splineConstantB > this.mFriction) {
                this.mDuration = (float) (Math.log(this.mThreshold / f) / splineConstantB);
                this.mDuration = Math.abs(this.mDuration);
            } else {
                this.mDuration = (float) (Math.log(this.mThreshold / f) / this.mFriction);
                this.mDuration = Math.abs(this.mDuration);
                // Example with v0=4000: the plain time is 2.307 s, minus 1.992 gives 0.315, plus
                // 1.157 gives 1.472 s, returned as 1472 ms.
                this.mDuration = (this.mDuration - getSplineTimeToThreshold()) + getSplineConstantA();
            }
            return this.mDuration * 1000.0f;
        }
    }

    public float getSplineFlingDistance() {
        if (this.mStartVelocity == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "StartVelocity shouldn't be 0");
            return 0.0f;
        } else if (this.mFriction == 0.0f) {
            SpringLog.logError("FlingEstimateUtils", "Friction shouldn't be 0");
            return 0.0f;
        } else {
            float splineConstantB = getSplineConstantB();
            float f = this.mStartVelocity;
            if (f < 2000.0d && splineConstantB > this.mFriction) {
                // Both branches get their time from getFlingDuration, which overwrites mDuration
                // with the plain-friction duration.
                this.mDistance = computeDistanceScaled(getFlingDuration() / 1000.0f, splineConstantB);
            } else {
                this.mDistance = computeDistance(getFlingDuration() / 1000.0f);
                // Example with v0=4000: the plain distance is 3975/2.2 ≈ 1806.8, minus 897.7 gives
                // 909.1, plus 557 gives about 1466.1.
                this.mDistance = (this.mDistance - getSplineDeltaDistance()) + getSplineOffset();
            }
            return this.mDistance;
        }
    }

    /**
     * Integral of v0·e^(−f·t) from 0 to duration, where duration is in seconds.
     */
    public float computeDistance(float duration) {
        float f = this.mSignedFactor;
        float f2 = this.mStartVelocity;
        float f3 = this.mFriction;
        return f * ((float) ((f2 / (-f3)) * (Math.exp((-f3) * duration) - 1.0d)));
    }

    /**
     * Same integral, but it decays with the caller's constant instead of mFriction.
     */
    public float computeDistanceScaled(float duration, float friction) {
        float f = this.mSignedFactor;
        float f2 = this.mStartVelocity;
        float negFriction = -friction;
        return f * ((float) ((f2 / negFriction) * (Math.exp(negFriction * duration) - 1.0d)));
    }

    /**
     * Keeps the current friction and resets the threshold to 25.
     */
    public void setStartVelocity(float startVelocity) {
        setFlingParameters(0.0f, startVelocity, DEFAULT_DECELERATION, this.mFriction);
    }

    public void setVelocityAndFriction(float startVelocity, float friction) {
        setFlingParameters(0.0f, startVelocity, DEFAULT_DECELERATION, friction);
    }

    public void setFlingParameters(float start, float startVelocity, float threshold, float friction) {
        this.mThreshold = threshold;
        this.mStartVelocity = Math.abs(startVelocity);
        this.mFriction = friction;
        this.mSignedFactor = Math.signum(startVelocity);
        this.mDefaultStart = start;
    }
}
