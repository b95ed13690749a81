/*
 * Models a damped spring in closed form and estimates how long it takes to settle. setParams
 * clamps the stiffness and damping taken from a SpringConfig, stores the start and end positions
 * and the thresholds, then calls solve with the offset start minus end. solve picks one of three
 * Solution subclasses by comparing damping squared with four times mass times stiffness. Each
 * Solution constructor runs doEstimateDuration at once, reading the outer thresholds and
 * DELTA_TIME_SEC. The position and derivative getters treat a negative t as the seconds elapsed
 * since setParams finished.
 */
package com.vivo.ic.rebound.springkit.rebound.duration;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.ic.webview.LogUtils;
import spring.SpringConfig;
import sybenix.util.SystemPropertyUtils;

import java.lang.ref.WeakReference;

/**
 * 弹簧曲线工具
 */
public class SpringEstimateUtils {
    private static final String TAG = "SpringEstimateUtils";
    // 系统像素阈值
    public static final float MIN_VISIBLE_CHANGE_PIXELS = 1f;
    /**
     * Smallest position change, in pixels, that counts as visible; the value threshold is derived
     * from it.
     */
    private float mMinVisibleChange = MIN_VISIBLE_CHANGE_PIXELS;
    /**
     * With the one-pixel default this gives a value threshold of 1 * 0.75 = 0.75.
     */
    private static final float THRESHOLD_MULTIPLIER = 0.75f;
    /**
     * Holds Float.MIN_VALUE only until the constructor replaces it.
     */
    protected float mValueThreshold = Float.MIN_VALUE;

    /**
     * Equals 62.5, so a value threshold of 0.75 gives a velocity threshold of 0.75 * 62.5 = 46.875
     * per second.
     */
    private static final double VELOCITY_THRESHOLD_MULTIPLIER = 1000.0 / 16.0;
    protected float mVelocityThreshold = Float.MIN_VALUE;

    /**
     * Solutions work in offset coordinates, start minus end, which decay toward 0; getX adds this
     * end position back.
     */
    protected float mEndPosition = 0;
    protected float mStartPosition = 0;
    /**
     * Value of SystemClock.elapsedRealtime() in milliseconds, taken after the solution is built;
     * it is the time origin when a getter is passed a negative t.
     */
    protected long mStartTime = 0;
    protected float mStartVelocity = 0;

    /**
     * These defaults are overwritten by setParams, which fixes mass at 1 and clamps the other two.
     */
    public float mDamping = 15;
    public float mStiffness = 800;
    public float mMass = 1;

    /**
     * Null until the first setParams call, and replaced on each later call.
     */
    private Solution mSolution;
    // maximum loop number
    private static final float N1 = 999;
    // sample number - 1
    private static final int N2 = 17 - 1;

    /**
     * Frame length in whole milliseconds. doIterate and getStartTForX divide a time window by it
     * and then take N2 + 1 = 17 samples, so the samples cover 16 / DELTA_TIME_SEC of the window.
     * At 8 (120 Hz) they cover twice the window.
     */
    private float DELTA_TIME_SEC = 16;//60Hz

    /**
     * Held weakly so this object does not keep the Context alive; once it is cleared,
     * setMaxDeltaTimeSec leaves the frame length unchanged.
     */
    private WeakReference<Context> mContextWeakReference = null;

    /**
     * 初始化，根据context判断设备类型
     *
     * @param context 传入的 context，Application 级别的即可
     */
    public SpringEstimateUtils(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        // Sets the value threshold to 0.75 and the velocity threshold to 46.875 before any params
        // are given.
        setValueThreshold(getValueThreshold());
    }

    // Check if numbers are approximately something.
    private boolean almostEqual(float value1, float value2, float threshold) {
        // Both bounds are strict, so a value exactly at the threshold distance does not count; for
        // example, 0.75 against 0 with threshold 0.75 is false.
        return value1 > value2 - threshold && value1 < value2 + threshold;
    }

    private boolean almostZero(float value, float threshold) {
        return almostEqual(value, 0, threshold);
    }

    /**
     * When threshold is 0, as in every call in this file, this is a plain less-than test.
     */
    public boolean almostLessThan(float value1, float value2, float threshold) {
        return value1 < value2 - threshold;
    }

    /**
     * Subtracts the threshold in the same way as almostLessThan; when threshold is 0 this is a
     * plain greater-than test.
     */
    public boolean almostGreaterThan(float value1, float value2, float threshold) {
        return value1 > value2 - threshold;
    }

    public float getDDX(float t) {
        if (t < 0) {
            // A negative t asks for the current time; 250 ms after setParams this becomes 0.25 s.
            t = (float) ((double) (SystemClock.elapsedRealtime() - mStartTime) / 1000);
        }
        // Before the first setParams there is no solution, so 0 is returned.
        if (mSolution != null) {
            return mSolution.getDDX(t);
        }
        return 0;
    }

    public float getDX(float t) {
        if (t < 0) {
            t = (float) ((double) (SystemClock.elapsedRealtime() - mStartTime) / 1000);
        }
        // The end position is not added here because a constant offset has zero derivative.
        if (mSolution != null) {
            return mSolution.getDX(t);
        }
        return 0;
    }

    public float getEndPosition() {
        return mEndPosition;
    }

    public float getEstimatedDuration() {
        // Requires setParams to have been called first. A result of -1 marks a failed estimate and
        // is replaced by 0.5 s; otherwise 0.32 s becomes 320 ms.
        float durationSeconds = mSolution.estimateDuration();
        if (Float.compare(durationSeconds, -1) == 0) {
            durationSeconds = 0.5f;
        }
        return durationSeconds * 1000;
    }

    public float getFirstExtremumX() {
        if (mSolution != null) {
            // The result is in offset coordinates; unlike getX, mEndPosition is not added.
            return mSolution.getFirstExtremumX();
        }
        return 0;
    }

    public float getStartPosition() {
        return mStartPosition;
    }

    public float getStartTime() {
        // Milliseconds since boot, converted to float.
        return (float) mStartTime;
    }

    public float getValueThreshold() {
        return mMinVisibleChange * THRESHOLD_MULTIPLIER;
    }

    // Solve X(t) by mathematical formula.
    public float getX(float t) {
        if (t < 0) {
            t = (float) ((double) (SystemClock.elapsedRealtime() - mStartTime) / 1000);
        }
        if (mSolution != null) {
            // The solution models the offset from the end, so the end position is added back to
            // give an absolute position.
            return mEndPosition + mSolution.getX(t);
        }
        return 0;
    }

    public boolean isAtEquilibrium(float currentValue, float currentVelocity) {
        // Compares absolute position and velocity; both must be strictly inside their thresholds.
        return (Math.abs(currentVelocity) < mVelocityThreshold)
                && Math.abs(currentValue - mEndPosition) < mValueThreshold;
    }

    public boolean isAtEquilibrium(float t) {
        if (t < 0) {
            t = (SystemClock.elapsedRealtime() - mStartTime) / 1000.0f;
        }
        // getX already includes mEndPosition, so it is compared with the end. The velocity from
        // getDX is tested against the value threshold, not the velocity threshold.
        return almostEqual(getX(t), mEndPosition, mValueThreshold) &&
                almostZero(getDX(t), mValueThreshold);
    }

    public float redoEstimateDuration() {
        // Reuses the current coefficients with the current thresholds and frame length; mSolution
        // must already be set.
        mSolution.doEstimateDuration();
        return getEstimatedDuration();
    }

    public void setParams(int startValue, int endValue, SpringConfig springConfig) {
        // Starts at rest and keeps the thresholds already in effect.
        setParams(startValue, endValue, 0, springConfig, mValueThreshold, mVelocityThreshold);
    }

    public void setParams(int startValue, int endValue, int startVelocity,
                          SpringConfig springConfig) {
        setParams(startValue, endValue, startVelocity, springConfig, mValueThreshold, mVelocityThreshold);
    }

    public void setParams(float startValue,
                          float endValue, int startVelocity, SpringConfig springConfig,
                          float valueThreshold, float velocityThreshold) {
        // Frame duration for the current refresh rate
        setMaxDeltaTimeSec();
        // Mass is fixed at 1. Stiffness is clamped to [1, 999] (tension 1200 becomes 999) and
        // damping to [1, 99] (friction 0 becomes 1). Keeping damping positive makes every solution
        // decay.
        mMass = 1f;
        mStiffness = Math.min(Math.max(1, (float) springConfig.tension), 999);
        mDamping = Math.min(Math.max(1, (float) springConfig.friction), 99);

        mSolution = null;
        mStartPosition = startValue;
        mEndPosition = endValue;
        mStartVelocity = startVelocity;
        mStartTime = 0;

        // Must run before solve, because each Solution constructor estimates its duration
        // immediately from these thresholds.
        setValueThreshold(valueThreshold, velocityThreshold);

        // Solves for the offset: start 300 and end 100 give an initial displacement of 200 that
        // decays to 0.
        mSolution = solve(mStartPosition - mEndPosition, mStartVelocity);
        // Stamped after solving, so negative-t getters measure from the moment the solution
        // exists.
        mStartTime = SystemClock.elapsedRealtime();
    }

    public SpringEstimateUtils setValueThreshold(float threshold) {
        // The absolute value lets a negative threshold work; a threshold of 2 gives a velocity
        // threshold of 2 * 62.5 = 125.
        mValueThreshold = Math.abs(threshold);
        mVelocityThreshold = (float) (mValueThreshold * VELOCITY_THRESHOLD_MULTIPLIER);
        return this;
    }

    public SpringEstimateUtils setValueThreshold(float threshold, float velocityThreshold) {
        mValueThreshold = Math.abs(threshold);
        // The velocity threshold is stored as given, without taking its absolute value.
        mVelocityThreshold = velocityThreshold;
        return this;
    }

    /**
     * 设置帧时长，根据屏幕刷新率确定
     */
    private void setMaxDeltaTimeSec() {
        LogUtils.d(TAG, "setMaxDeltaTimeSec");
        // Each early return keeps the frame length from the last successful call, 16 at first.
        if (null == mContextWeakReference) {
            LogUtils.d(TAG, "null == mContextWeakReference");
            return;
        }

        Context context = mContextWeakReference.get();
        if (null == context) {
            LogUtils.d(TAG, "null == context");
            return;
        }
        int refreshRate = SystemPropertyUtils.getRefreshRate2(context);
        // Each listed rate maps to 1000 / rate truncated to whole milliseconds; any other rate
        // keeps the previous value.
        switch (refreshRate) {
            case 30:
                DELTA_TIME_SEC = 33;
                break;

            case 60:
                DELTA_TIME_SEC = 16;
                break;

            case 72:
                DELTA_TIME_SEC = 14;
                break;

            case 90:
                DELTA_TIME_SEC = 11;
                break;

            case 120:
                DELTA_TIME_SEC = 8;
                break;

            case 144:
                DELTA_TIME_SEC = 7;
                break;

            default:
                break;
        }
        LogUtils.d(TAG, "DELTA_TIME_SEC=" + DELTA_TIME_SEC);
    }

    //----------------------------------------------- Calc X(t) ---------------------------------

    // Closed-form solution of the spring equation with duration estimation.
    public abstract class Solution {
        /**
         * Cache the most recent duration and evaluation results; each getter call overwrites them.
         */
        protected float mDuration = 0;
        protected float mXt = 0;
        protected float mDX = 0;
        protected float mDDX = 0;
        /**
         * Holds N2 + 1 = 17 samples of X; doIterate fills it and getStartTForX reads it, so
         * doIterate must fill it first.
         */
        private float[] mXDist = new float[N2 + 1];

        protected Solution() {
        }

        private float getIterate(float n, float res) {
            // More than N1 iterations means Newton's method did not converge, and -1 is returned
            // as the failure marker.
            if (n <= N1) {
                return res;
            }
            return -1f;
        }

        // Interpolates the time at which the sampled X crosses xTarget.
        private float getStartTForX(float xTarget, float startT, float endT) {
            // Sample spacing; a 0.16 s window with DELTA_TIME_SEC 16 gives 0.01 s steps.
            float delta = (endT - startT) / DELTA_TIME_SEC;
            LogUtils.d(TAG, "delta=" + delta);
            // The sign of the velocity at the window's midpoint decides whether the samples are
            // searched as rising or falling.
            float startDV = getDX((startT + endT) / 2);
            boolean directionToZero = startDV > 0;
            for (int i = 1; i <= N2; i++) {
                float startX = mXDist[i];
                float endX = mXDist[i - 1];
                float interX = startX - endX;
                float offset;
                // Rising case: finds the first sample at or above the target and interpolates
                // linearly from its predecessor. Samples -1.0 at index 3 and 0.5 at index 4 with
                // target 0.25 give offset 3 + 1.25 / 1.5 ≈ 3.83.
                if (directionToZero) {
                    if (startX < xTarget) {
                        continue;
                    }
                    if (interX != 0) offset = (i - 1) + (xTarget - endX) / interX;
                    else offset = i - 1;
                } else {
                    // Falling case: finds the first sample at or below the target, where interX is
                    // negative. A previous sample of 1.0 and a current sample of 0.5 at index i,
                    // with target 0.75, give offset i - 0.5.
                    if (startX > xTarget) {
                        continue;
                    }
                    if (interX != 0) offset = i - (startX - xTarget) / interX;
                    else offset = i - 1;
                }
                return startT + offset * delta;
            }
            // If no sample reaches the target, the window end is returned unchanged.
            return endT;
        }

        public float doIterate(float t0, float t1) {
            // xTarget starts at the positive band edge and is switched to the negative edge if the
            // crossing found is there.
            float delta = (t1 - t0) / DELTA_TIME_SEC;
            float xTarget = mValueThreshold;
            boolean need = false;
            for (int i = 0; i <= N2; i++) {
                mXDist[i] = getX(t0 + i * delta);
            }
            // find a sample interval that crosses the threshold
            for (int i = 1; i <= N2; i++) {
                // A negative product means the two neighbouring samples lie on opposite sides of
                // +threshold; the next test does the same for -threshold.
                if ((mXDist[i - 1] - mValueThreshold) *
                        (mXDist[i] - mValueThreshold) < 0) {
                    xTarget = mValueThreshold;
                    need = true;
                    break;
                }
                if ((mXDist[i - 1] + mValueThreshold) *
                        (mXDist[i] + mValueThreshold) < 0) {
                    xTarget = -mValueThreshold;
                    need = true;
                    break;
                }
            }
            // If no sample pair crosses either band edge, the window start is returned as the
            // settle time.
            if (!need) return t0;

            float lastT1 = t1;
            t1 = getStartTForX(xTarget, t0, t1);
            // Narrows the window while the estimate lies inside the band and still moves by at
            // least 1/16 s, resampling over the shorter span each time.
            while (Math.abs(getX(t1)) < mValueThreshold && lastT1 - t1 >= 1.0f / 16) {
                delta = (t1 - t0) / DELTA_TIME_SEC;
                for (int i = 0; i <= N2; i++) {
                    mXDist[i] = getX(t0 + i * delta);
                }
                lastT1 = t1;
                t1 = getStartTForX(xTarget, t0, t1);
            }

            float f = getX(t1);
            float df = getDX(t1);
            float currentIterate = 0;
            // Newton steps toward X = 0 stop as soon as |X| is within the threshold; after N1
            // steps the result is -1.
            while (!(Math.abs(f) <= mValueThreshold)) {
                currentIterate++;
                if (currentIterate > N1) break;
                t1 = t1 - f / df;
                f = getX(t1);
                df = getDX(t1);
            }
            return getIterate(currentIterate, t1);
        }

        public abstract float getFirstExtremumX();

        public abstract float getX(float t);

        public abstract void doEstimateDuration();

        public abstract float estimateDuration();

        public abstract float getDDX(float t);

        public abstract float getDX(float t);
    }

    /**
     * Critically damped case, X(t) = (c1 + c2 t) e^(r t) with a single repeated root r.
     */
    public class Solution1 extends Solution {
        float mC1;
        float mC2;
        float mRoot;

        public Solution1(float c1, float c2, float r) {
            LogUtils.d(TAG, "Solution3 c1=" + c1 + " , c2=" + c2 + " , r=" + r);
            mC1 = c1;
            mC2 = c2;
            mRoot = r;
            doEstimateDuration();
        }

        @Override
        public float estimateDuration() {
            return mDuration;
        }

        @Override
        public float getFirstExtremumX() {
            // Setting X'(t) = e^(rt)(r(c1 + c2 t) + c2) to 0 gives this time; a negative or
            // infinite time (c2 = 0) falls back to 0.
            float time = -(mC1 + mC2 / mRoot) / mC2;
            if (time < 0 || Float.isInfinite(time)) time = 0;
            return getX(time);
        }

        @Override
        public float getX(float t) {
            mXt = (float) ((mC1 + mC2 * t) * Math.pow(Math.E, mRoot * t));
            return mXt;
        }

        @Override
        public final void doEstimateDuration() {
            // Inflection point, where X'' vanishes: r²(c1 + c2 t) + 2 c2 r = 0. An invalid value
            // starts the search at 0 instead.
            float t = -(mC2 * 2 / mRoot + mC1) / mC2;
            if (t < 0 || Float.isInfinite(t) || Float.isNaN(t)) {
                t = 0;
            } else {
                float f = getX(t);
                int index = 0;
                // If |X| at that point is already below the threshold, t is halved toward 0 until
                // it is not; after N1 halvings the small t is used as the duration.
                while (almostLessThan(Math.abs(f), mValueThreshold, 0)) {
                    index++;
                    if (index > N1) break;
                    t = (t + 0) / 2;
                    f = getX(t);
                }
                if (index > N1) {
                    mDuration = t;
                    return;
                }
            }
            float f = getX(t);
            float df = getDX(t);
            float currentIterate = 0;
            // Newton iteration from t until |X| ≤ threshold. A step that leaves t ≥ 0 or turns NaN
            // sets the duration to 0, and more than N1 steps sets it to -1.
            while (almostGreaterThan(Math.abs(f), mValueThreshold, 0)) {
                currentIterate++;
                if (currentIterate > N1) break;
                t = t - f / df;
                if (t < 0 || Float.isNaN(t) || Float.isInfinite(t)) {
                    mDuration = 0;
                    return;
                }
                f = getX(t);
                df = getDX(t);
            }
            if (currentIterate > N1) mDuration = -1;
            else mDuration = t;
        }

        @Override
        public float getDX(float t) {
            float exp = (float) Math.pow(Math.E, mRoot * t);
            mDX = mRoot * (mC1 + t * mC2) * exp + mC2 * exp;
            return mDX;
        }

        @Override
        public float getDDX(float t) {
            float exp = (float) Math.pow(Math.E, mRoot * t);
            mDDX = mRoot * mRoot * (mC1 + t * mC2) * exp
                    + 2 * mC2 * mRoot * exp;
            return mDDX;
        }
    }

    /**
     * Overdamped case, X(t) = c1 e^(r1 t) + c2 e^(r2 t) with two distinct real roots.
     */
    public class Solution2 extends Solution {
        float mC1;
        float mC2;
        float mR1;
        float mR2;

        public Solution2(float c1, float c2, float r1, float r2) {
            LogUtils.d(TAG, "Solution2 c1=" + c1 + " , c2=" + c2 + " , r1=" + r1 + " , r2=" + r2);
            mC1 = c1;
            mC2 = c2;
            mR1 = r1;
            mR2 = r2;
            doEstimateDuration();
        }

        @Override
        public float estimateDuration() {
            return mDuration;
        }

        @Override
        public float getFirstExtremumX() {
            // Solves c1 r1 e^(r1 t) = -c2 r2 e^(r2 t) for t using magnitudes. A zero coefficient
            // gives log(0) and an infinite time, which falls back to 0.
            float time = ((float) Math.log(Math.abs(mC1 * mR1)) - (float) Math.log(Math.abs(-mC2 * mR2)))
                    / (mR2 - mR1);
            if (time < 0 || Float.isInfinite(time)) time = 0;
            return getX(time);
        }

        @Override
        public float getX(float t) {
            mXt = mC1 * (float) Math.pow(Math.E, mR1 * t) +
                    mC2 * (float) Math.pow(Math.E, mR2 * t);
            return mXt;
        }

        @Override
        public final void doEstimateDuration() {
            LogUtils.d(TAG, "Solution2 doEstimateDuration");
            // Time when the two terms of X'' have equal magnitude, which is the inflection point
            // when their signs differ. The rest of the method follows the same search as in
            // Solution1.
            float t = ((float) Math.log(Math.abs(mC1 * mR1 * mR1)) - (float) Math.log(Math.abs(-mC2 * mR2 * mR2)))
                    / (mR2 - mR1);
            if (t < 0 || Float.isInfinite(t) || Float.isNaN(t)) {
                t = 0;
            } else {
                float f = getX(t);
                int index = 0;
                while (almostLessThan(Math.abs(f), mValueThreshold, 0)) {
                    index++;
                    if (index > N1) break;
                    t = (t + 0) / 2;
                    f = getX(t);
                }
                if (index > N1) {
                    mDuration = t;
                    return;
                }
            }
            float f = getX(t);
            float df = getDX(t);
            float currentIterate = 0;
            while (almostGreaterThan(Math.abs(f), mValueThreshold, 0)) {
                currentIterate++;
                if (currentIterate > N1) break;
                t = t - f / df;
                if (t < 0 || Float.isNaN(t) || Float.isInfinite(t)) {
                    mDuration = 0;
                    return;
                }
                f = getX(t);
                df = getDX(t);
            }
            if (currentIterate > N1) mDuration = -1;
            else mDuration = t;
        }

        @Override
        public float getDX(float t) {
            mDX = mC1 * mR1 * (float) Math.pow(Math.E, mR1 * t) +
                    mC2 * mR2 * (float) Math.pow(Math.E, mR2 * t);
            return mDX;
        }

        @Override
        public float getDDX(float t) {
            mDDX = mC1 * mR1 * mR1 * (float) Math.pow(Math.E, mR1 * t) +
                    mC2 * mR2 * mR2 * (float) Math.pow(Math.E, mR2 * t);
            return mDDX;
        }
    }

    /**
     * Underdamped case, X(t) = e^(αt)(Acos cos ωd t + Asin sin ωd t), where α is the negative half
     * damping rate.
     */
    public class Solution3 extends Solution {
        float Asin;
        float Acos;
        float mOmegaD;
        float mHalfDampingRate;

        public Solution3(float a1, float a2, float omegaD, float halfDampingRate) {
            Acos = a1;
            Asin = a2;
            mOmegaD = omegaD;
            mHalfDampingRate = halfDampingRate;
            doEstimateDuration();
        }

        @Override
        public float estimateDuration() {
            return mDuration;
        }

        @Override
        public float getFirstExtremumX() {
            float damping = mDamping;
            // r is the damping ratio d / (2√(mk)) and omega0 is √(k/m); omegaD equals mOmegaD
            // mathematically.
            float r = (float) Math.sqrt((damping * damping) / (4 * mMass * mStiffness));
            float omega0 = (float) Math.sqrt(mStiffness / mMass);
            float omegaD = (float) (omega0 * Math.sqrt(1 - r * r));
            float verticalOffset = (float) Math.atan(Asin / Acos);
            // Adds π/2, the damping phase and the coefficient phase, wraps to one half period and
            // divides by omegaD to get an extremum time.
            float time = (float) ((Math.acos(0) + (float) Math.atan(omegaD / (r * omega0))
                    + verticalOffset) % Math.PI / omegaD);
            return getX(time);
        }

        @Override
        public float getX(float t) {
            mXt = (float) Math.pow(Math.E, mHalfDampingRate * t) *
                    (Acos * (float) Math.cos(mOmegaD * t) +
                            Asin * (float) Math.sin(mOmegaD * t));
            return mXt;
        }

        @Override
        public final void doEstimateDuration() {
            LogUtils.d(TAG, "Solution3 doEstimateDuration");
            float damping = mDamping;
            float r = (float) Math.sqrt((damping * damping) / (4 * mMass * mStiffness));
            float omega0 = (float) Math.sqrt(mStiffness / mMass);
            float omegaD = (float) Math.sqrt(1 - r * r) * omega0;
            // Half period: zero crossings, and extrema, of the oscillating factor are this far
            // apart.
            float delta = (float) Math.PI / omegaD;

            // 初始阻尼相位角
            float verticalOffset = (float) Math.atan(Asin / Acos);
            // atan returns NaN only when Asin / Acos is 0 / 0, that is, zero displacement and zero
            // velocity, so the spring is already at rest.
            if (Float.isNaN(verticalOffset)) {
                mDuration = 0;
                return;
            }
            // tx0 is a zero crossing of X, and ti is an extremum time as in getFirstExtremumX.
            float tx0 = ((float) Math.acos(0) + verticalOffset) % (float) Math.PI / mOmegaD;
            float dx0 = getDX(tx0);
            float ti = ((float) Math.acos(0) + (float) Math.atan(omegaD / (r * omega0)) + verticalOffset)
                    % (float) Math.PI / omegaD;
            LogUtils.d(TAG, "tx0=" + tx0 + " , ti=" + ti);

            float intervalSubMin = 0;
            int index = 0;
            // Steps both times forward by half periods until the speed at a zero crossing is
            // within the velocity threshold; intervalSubMin counts the time added.
            while (!(Math.abs(dx0) <= mVelocityThreshold)) {
                index++;
                if (index > N1)
                    break;
                tx0 += delta;
                dx0 = getDX(tx0);
                intervalSubMin += delta;
                ti += delta;
            }

            // Reaching N1 or more steps marks the estimate as failed.
            if (index >= N1) {
                mDuration = -1;
                return;
            }
            // If the extremum lies before that zero crossing, the settle time is searched in the
            // half period after it; if it lies after, it is searched in the half period before it,
            // clamped at 0.
            if (((intervalSubMin <= ti && ti < tx0))
                    || (intervalSubMin == tx0)) {
                mDuration = doIterate(ti, ti + delta);
                LogUtils.d(TAG, "res=" + mDuration);
            } else if (intervalSubMin < tx0 && tx0 < ti) {
                mDuration = doIterate(Math.max(0, ti - delta), ti);
            } else {
                mDuration = (float) -1;
            }
        }

        @Override
        public float getDX(float t) {
            float exp = (float) Math.pow(Math.E, mHalfDampingRate * t);
            float cos = (float) Math.cos(mOmegaD * t);
            float sin = (float) Math.sin(mOmegaD * t);
            // Product rule applied to e^(αt) times the oscillating factor.
            mDX = (Asin * mOmegaD * cos - mOmegaD * Acos * sin) * exp
                    + mHalfDampingRate * exp * (Asin * sin + Acos * cos);
            return mDX;
        }

        @Override
        public float getDDX(float t) {
            float exp = (float) Math.pow(Math.E, mHalfDampingRate * t);
            float cos = (float) Math.cos(mOmegaD * t);
            float sin = (float) Math.sin(mOmegaD * t);
            // Differentiates getDX term by term, so the two mixed α·ωd terms appear twice.
            mDDX = mHalfDampingRate * exp * (Asin * mOmegaD * cos - Acos * mOmegaD * sin)
                    + (-Asin * mOmegaD * mOmegaD * sin - Acos * mOmegaD * mOmegaD * cos) * exp
                    + mHalfDampingRate * mHalfDampingRate * exp * (Asin * sin + Acos * cos)
                    + mHalfDampingRate * exp * (Asin * mOmegaD * cos - Acos * mOmegaD * sin);
            return mDDX;
        }
    }

    // Get the real solution of the ode equation.
    public Solution solve(float startValue, float startSpeed) {
        float c1, c2;
        // f is d² and s is 4mk; their comparison picks the damping regime.
        float f = mDamping * mDamping;
        float s = 4 * mMass * mStiffness;
        float q = f - s;
        int state = Float.compare(f, s);

        LogUtils.d(TAG, "compare=" + state);
        if (state == 0) {
            // In this case: 4 * m * k == d * d.
            float r = (float) (-mDamping / (2.0 * mMass));
            c1 = startValue;
            // Chosen so that X(0) = startValue and X'(0) = c2 + r c1 = startSpeed. With d = 40 and
            // k = 400 this gives r = -20 and c2 = v + 20 x0.
            c2 = startSpeed - r * startValue;
            return new Solution1(c1, c2, r);
        } else if (state > 0) {
            // In this case: 4 * m * k < d * d.
            float r1 = (float) ((-mDamping - Math.sqrt(q)) / (2.0 * mMass));
            float r2 = (float) ((-mDamping + Math.sqrt(q)) / (2.0 * mMass));
            // Solves c1 + c2 = startValue and c1 r1 + c2 r2 = startSpeed for the two coefficients.
            c2 = (startSpeed - r1 * startValue) / (r2 - r1);
            c1 = startValue - c2;
            return new Solution2(c1, c2, r1, r2);
        } else {
            // In this case: 4 * m * k > d * d.
            float omegaD = (float) (Math.sqrt((double) s - f) / (2.0 * mMass));
            float halfDampingRate = (float) (-mDamping / (2.0 * mMass));
            c1 = startValue;
            c2 = (startSpeed - halfDampingRate * startValue) / omegaD;
            return new Solution3(c1, c2, omegaD, halfDampingRate);
        }
    }
}
