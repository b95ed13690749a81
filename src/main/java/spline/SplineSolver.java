/*
 * Models a one-dimensional damped spring moving from a start position to a final position, and
 * estimates when it settles. start() clamps the spring parameters, sets mass to 1 and sets the
 * thresholds. solve() then picks the critical, overdamped or underdamped closed form for the
 * displacement from the target, and builds a solution whose constructor estimates the duration at
 * once by sampling, halving and Newton steps. Callers read position, velocity, peak and duration
 * by time in seconds, or pass a negative time to use the seconds elapsed since start(). The inner
 * solution classes read the outer spring fields and thresholds, and write the outer
 * currentVelocity.
 */
package spline;

import android.content.Context;
import android.os.SystemClock;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import spring.SpringConfig;

import app.math.MathUtil;
import sybenix.util.SpringLog;
import sybenix.util.SystemPropertyUtils;

public class SplineSolver {

    private final String TAG = "SpringEstimateUtils";
    private static final float PI = (float) Math.PI;
    /**
     * Base for getDefaultThreshold: with 1, the default value threshold is 0.75.
     */
    private float minVisibleChange = 1f;
    /**
     * Half-width of the band around the target inside which the spring counts as settled; the
     * settle checks and root searches read it, and the constructor replaces Float.MIN_VALUE with
     * the default.
     */
    protected float valueThreshold = Float.MIN_VALUE;
    /**
     * Speed bound that ends the underdamped half-period stepping; setValueThreshold derives it as
     * 62.5 times the value threshold, while setThresholds takes it as given.
     */
    protected float velocityThreshold = Float.MIN_VALUE;
    protected float finalPosition = 0;
    protected float startPosition = 0;
    /**
     * Holds SystemClock.elapsedRealtime() milliseconds, stamped once start() has solved; it turns
     * a negative time argument into elapsed seconds.
     */
    protected long startTime = 0;//毫秒
    protected float startVelocity = 0;
    /**
     * Public spring parameters; start() overwrites them, clamping stiffness to 1..999 and damping
     * to 1..99 and setting mass to 1.
     */
    public float damping = 15f;
    public float stiffness = 800f;
    public float mass = 1f;
    /**
     * Velocity recorded by a solution's duration estimate at the time where its search begins;
     * only the solution constructors write it.
     */
    private float currentVelocity;
    /**
     * Frame length in whole milliseconds, chosen by updateDeltaTime from the refresh rate; a rate
     * not listed there keeps the previous value, 16 at first.
     */
    private float deltaTimeSec = 16f;//毫秒
    /**
     * Null until start() runs; until then getVelocity, getPosition and getPeakPosition return 0,
     * while getDurationMs needs it set.
     */
    private SolutionBase solution;
    private WeakReference<Context> contextRef = null;
    private int refreshRate = 60;

    /**
     * Holds the context only weakly, so the solver does not keep it alive; updateDeltaTime skips
     * its work once the reference is cleared. The default threshold 0.75 makes velocityThreshold
     * 46.875.
     */
    public SplineSolver(Context context) {
        contextRef = new WeakReference<>(context);
        setValueThreshold(this.getDefaultThreshold());
    }

    /**
     * A negative time means now: for example, 250 ms after start() it becomes 0.25 s before the
     * solution is evaluated.
     */
    public float getVelocity(float time) {
        if (time < 0) {
            time = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.);
        }
        return null != solution ? solution.getVelocityAt(time) : 0;
    }
    /**
     * Strict test against to minus tolerance; with the tolerance 0 used throughout, it is plain
     * value < to.
     */
    public boolean isBelow(float value, float to, float tolerance) {
        return value < to - tolerance;
    }
    /**
     * Also subtracts the tolerance, so with tolerance 0 this is plain value > to; the Newton loops
     * use it as their keep-going test.
     */
    public boolean isAbove(float value, float to, float tolerance) {
        return value > to - tolerance;
    }
    public float getCurrentVelocity() {
        return currentVelocity;
    }
    public float getFinalPosition() {
        return finalPosition;
    }
    /**
     * Needs start() to have run, since solution is read without a null check. A duration of
     * exactly -1 s, the marker for an exhausted search, maps to a fixed 500 ms; otherwise seconds
     * scale to ms, e.g. 0.42 gives 420.
     */
    public float getDurationMs() {
        float durationMs =0;
        float durationSec = solution.getDuration();
        // -1 表示无法计算时长
        if( 0 == Float.compare(durationSec,-1f) ){
            durationMs = 500f;
        }else{
            durationMs = durationSec*1000f;
        }

        return durationMs;
    }

    /**
     * Peak of the displacement from the target, not offset by finalPosition as getPosition is.
     */
    public float getPeakPosition() {
        return null != solution ? solution.getPeakPosition() : 0;
    }

    public float getStartTime() {
        return startTime;
    }
    public float getStartPosition() {
        return startPosition;
    }
    public float getStartVelocity() {
        return startVelocity;
    }
    public float getDefaultThreshold() {
        return 0.75f * minVisibleChange;
    }

    /**
     * The solution models displacement from the target, so finalPosition is added back: for begin
     * 100 and to 300, solve gets -200 and getPosition(0) returns 100.
     */
    public float getPosition(float time) {
        if (time < 0) {
            time = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.);
        }
        return null != solution ? finalPosition + solution.getPositionAt(time) : 0;
    }

    /**
     * Open interval: a value exactly threshold away is not near, and a threshold of 0 never
     * matches.
     */
    private boolean isNear(float a, float b, float threshold) {
        return a > b - threshold && a < b + threshold;
    }

    private boolean isNearZero(float value, float threshold) {
        return isNear(value, 0, threshold);
    }

    /**
     * At rest when position is within valueThreshold of the target and velocity is within the same
     * valueThreshold of zero; velocityThreshold is not read here.
     */
    public boolean isAtRest(float time) {
        if (time < 0) {
            time = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        }
        return isNear(this.getPosition(time), finalPosition, valueThreshold) &&
                isNearZero(this.getVelocity(time), valueThreshold);
    }


    /**
     * Stores the absolute value and ties the velocity bound to it at 62.5 times, e.g. 0.75 gives
     * 46.875.
     */
    public SplineSolver setValueThreshold(float valueThreshold) {
        this.valueThreshold = Math.abs(valueThreshold);
        velocityThreshold = (float) (this.valueThreshold * 62.5);
        return this;
    }

    /**
     * Reads the refresh rate only while the weakly held context is still alive; otherwise it logs
     * and keeps the previous values.
     */
    private void updateDeltaTime() {
        SpringLog.logVerbose(TAG, "setMaxDeltaTimeSec");
        Reference reference = contextRef;
        if (reference == null) {
            SpringLog.logVerbose(TAG, "null == mContextWeakReference");
            return;
        }
        Context context = (Context) reference.get();
        if (context == null) {
            SpringLog.logVerbose(TAG, "null == context");
            return;
        }
        refreshRate = SystemPropertyUtils.getRefreshRate2(context);
        // 按屏幕刷新率选取每帧时长
        switch (refreshRate) {
            case 30:
                deltaTimeSec = 33f;
                break;
            case 60:
                deltaTimeSec = 16f;
                break;
            case 72:
                deltaTimeSec = 14f;
                break;
            case 90:
                deltaTimeSec = 11f;
                break;
            case 120:
                deltaTimeSec = 8f;
                break;
            case 144:
                deltaTimeSec = 7f;
                break;
            default:
                break;
        }
        SpringLog.logVerbose(TAG, "DELTA_TIME_SEC=" + deltaTimeSec);
    }

    /**
     * Config type 0 supplies damping and stiffness directly; any other type derives them from mass
     * and tension through MathUtil.
     */
    private void applySpringParams(SpringConfig config) {
        double stiffness = 0;
        double damping = 0;
        if (config.type == 0) {
            damping = config.damping;
            stiffness = config.stiffness;
        } else {
            damping = MathUtil.scaleBySqrt(config.mass, config.tension);
            stiffness = MathUtil.identity(config.tension);
        }
        // Clamps before storing, so stiffness 1500 becomes 999 and damping 0.5 becomes 1; neither
        // can reach zero or go negative.
        stiffness = Math.min(Math.max(1, (float) stiffness), 999);
        damping = Math.min(Math.max((float) 1, (float) damping), (float) 99);
        this.stiffness = (float) stiffness;
        this.damping = (float) damping;
    }

    /**
     * Order matters. The solution constructors estimate duration immediately, reading both
     * thresholds, so those must be set before solve.
     */
    public void start(float begin, float to, int initialVelocity, SpringConfig config, float valueThreshold, float velocityThreshold) {

        updateDeltaTime();
        mass = 1;
        applySpringParams(config);
        solution = null;
        startPosition = begin;
        finalPosition = to;
        // initialVelocity arrives as an int, so the start velocity is always a whole number.
        startVelocity = initialVelocity;
        // startTime stays 0 while solve runs and is stamped only afterwards, so negative-time
        // queries count from the end of estimation.
        startTime = 0;
        setThresholds(valueThreshold, velocityThreshold);
        // Solves for displacement relative to the target, so the target is the zero of every
        // solution.
        solution = this.solve(startPosition - finalPosition, startVelocity);
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only the value threshold is made absolute; a negative velocityThreshold can never satisfy
     * |velocity| <= bound, so the underdamped stepping runs to its limit and reports -1.
     */
    public SplineSolver setThresholds(float valueThreshold, float velocityThreshold) {
        this.valueThreshold = Math.abs(valueThreshold);
        this.velocityThreshold = velocityThreshold;

        return this;
    }

    /**
     * c1 is the starting displacement and c2 the starting velocity; the sign of damping squared
     * minus 4·mass·stiffness picks the case, compared exactly with Float.compare.
     */
    public SolutionBase solve(float c1, float c2) {
        SpringLog.logVerbose(TAG, "solve : s=" + c1 + " , velocity=" + c2);
        float b = this.damping;
        float mass = this.mass;
        float k = this.stiffness;
        float sqDamping = b * b;
        float matDamping = 4f * mass * k;
        float num = sqDamping - matDamping;
        int compare = Float.compare(sqDamping, matDamping);
        SpringLog.logVerbose(TAG, "compare=" + compare);
        // Critical: double root r = -damping/(2·mass), and x(t) = (c1 + c2'·t)e^{rt} with c2' = v0
        // - r·x0, so x'(0) = v0. E.g. stiffness 100, damping 20 and mass 1 give 400 = 400 and r =
        // -10.
        if (compare == 0) {//临界阻尼
            float r = -b / (mass * 2f);
            return new CriticalSolution(c1, c2 - r * c1, r);
        }else if (compare > 0) {//过阻尼
            float r1 = (float) ((-b - Math.sqrt(num)) / (mass * 2.));
            float r2 = (float) ((-b + Math.sqrt(num)) / (mass * 2.));
            float c2p = (c2 - r1 * c1) / (r2 - r1);
            float c1p = c1 - c2p;
            return new OverdampedSolution(c1p, c2p, r1, r2);
        } else {//欠阻尼
            double frequency = Math.sqrt((double) matDamping - sqDamping);
            float denom = (float) (mass * 2.);
            float wd = (float) (frequency / denom);
            float alpha = -b / denom;
            float beta = (c2 - c1 * alpha) / wd;
            return new UnderdampedSolution(c1, beta, wd, alpha);
        }
    }


    /**
     * This inner class reads the outer thresholds and spring fields. duration is in seconds, with
     * -1 when an iteration limit is hit.
     */
    public abstract class SolutionBase {
        /**
         * lastVelocity and lastPosition hold the latest values each evaluation returned; the
         * 17-element sample buffer is shared by findRootBetween and findTimeForValue.
         */
        protected float initialPosition = 0.f;
        protected float lastVelocity = 0.f;
        protected float duration = 0.f;
        protected float lastPosition = 0.f;
        // 搜索区间内17个等距时间点上的位移
        private float[] mZeroStartPlaceholder = new float[17];

        protected SolutionBase() {}

        abstract public float getVelocityAt(float time);

        abstract public float getPositionAt(float time);

        abstract public float getDuration();

        abstract public float getPeakPosition();

        /**
         * 在[startValue, endValue]中查找位移落入阈值范围的时间,迭代超限时返回-1
         */
        public float findRootBetween(float startValue, float endValue) {
            // Samples 17 points and finds the first neighbouring pair that crosses +valueThreshold
            // or -valueThreshold. It interpolates the crossing, narrows toward earlier crossings,
            // then refines with Newton steps toward zero. It returns startValue when no pair
            // crosses, and -1 when 999 Newton steps do not converge.
            int totalIterationCount = 0;//总共迭代次数
            // The 17 samples span exactly [start, end] in 16 equal steps.
            float lookupIntervalSec = (endValue - startValue) / 16f;
            // Flipped to the negative bound when the crossing found is of -valueThreshold, so
            // interpolation targets the bound actually crossed.
            float errorBound = valueThreshold;
            //在区间里生成17个点位,算出值
            for (int i = 0; i < 17; i++) {
                mZeroStartPlaceholder[i] = getPositionAt(startValue + i * lookupIntervalSec);
            }
            boolean found = false;

            for (int i = 1; i < 17; i++) {
                // A negative product means the two shifted samples differ in sign, so the
                // displacement passes that bound between them; the earliest such pair wins.
                if ((mZeroStartPlaceholder[i - 1] - errorBound) * (mZeroStartPlaceholder[i]
                        - errorBound) < 0) {
                    found = true;
                    break;
                } else if ((mZeroStartPlaceholder[i - 1] + errorBound) * (mZeroStartPlaceholder[i] + errorBound) < 0) {
                    found = true;
                    errorBound = -errorBound;
                    break;
                }
            }

            if (!found) {
                return startValue;
            }
            float val = findTimeForValue(errorBound, startValue, endValue);
            // While the interpolated time already sits inside the band and the last move was at
            // least 1/16 s, resample [startValue, val] for an earlier crossing; when none is
            // found, findTimeForValue returns val, offset becomes 0 and narrowing stops.
            float offset = endValue - val;
            // 缩小区间重新采样,直到区间足够小
            while ((Math.abs(getPositionAt(val)) < valueThreshold) && (offset >= 0.0625f)) {
                lookupIntervalSec = (val - startValue) / 16f;
                for (int i = 0; i < 17; i++) {
                    mZeroStartPlaceholder[i] = getPositionAt(startValue + i * lookupIntervalSec);
                }
                float nextVal = findTimeForValue(errorBound, startValue, val);
                offset = val - nextVal;
                val = nextVal;
            }

            // 牛顿迭代逼近
            float modifiedVal = getPositionAt(val);
            float currentVelocity = getVelocityAt(val);
            // Newton's method on the displacement, val -= position/velocity, which ends once
            // |position| <= valueThreshold.
            while (!(Math.abs(modifiedVal) <= valueThreshold)) {
                // At 999 the count is bumped to 1000 before breaking, so checkIterationLimit sees
                // more than 999 and returns -1.
                if (totalIterationCount >= 999f) {
                    totalIterationCount++;
                    break;
                }
                val -= modifiedVal / currentVelocity;
                modifiedVal = getPositionAt(val);
                currentVelocity = getVelocityAt(val);
                totalIterationCount++;
            }
            return checkIterationLimit(totalIterationCount, val);
        }

        private float checkIterationLimit(float t, float val) {
            if (t > 999f) return -1f;
            else return val;
        }

        /**
         * 根据采样点插值出[startTime, endTime]中位移穿过value的时间
         */
        private float findTimeForValue(float value, float startTime, float endTime) {
            // Expects the sample buffer to hold the 17 positions of exactly [startTime, endTime],
            // as both callers fill it just before; delta is the time between samples.
            float delta = (endTime - startTime) / 16f;
            SpringLog.logVerbose(TAG, "delta=" + delta);
            // 1 when the displacement is rising at the interval midpoint, so the search looks for
            // the first sample at or above value; otherwise it looks for the first at or below it.
            int val = getVelocityAt((startTime + endTime) / 2) > 0 ? 1 : 0;
            int i = 1;
            while (i < 17) {
                float start = mZeroStartPlaceholder[i];
                float end = mZeroStartPlaceholder[i - 1];
                float slope = start - end;
                float result = 0;
                // Linear interpolation between samples i-1 and i: rising samples 0.5 and 1.0 at
                // indices 2 and 3 with value 0.75 give index 2.5, so the result is startTime +
                // 2.5·delta. A flat pair yields index i-1.
                if (val != 0 && !(start < value)) {
                    result = slope != 0 ? (i - 1 + (value - end) / slope) : i - 1;
                } else {
                    if (val != 0 || start > value) {
                        i++;
                        continue;
                    }
                    if (slope != 0) {
                        // Same interpolation written from sample i: i - (s[i] - value)/slope
                        // equals i-1 + (value - s[i-1])/slope.
                        result = i - (start - value) / slope;
                    } else {
                        result = i - 1;
                    }
                }
                return startTime + result * delta;
            }
            // No sample reaches value in the chosen direction, so the end of the interval is
            // returned.
            return endTime;
        }
    }


    public class CriticalSolution extends SolutionBase {
        float c1;
        float c2;
        float r;

        CriticalSolution(float c1, float c2, float r) {
            SpringLog.logVerbose(TAG, "Solution3 c1=" + c1 + " , c2=" + c2 + " , r=" + r);
            this.c1 = c1;
            this.c2 = c2;
            this.r = r;
            this.estimateDuration();
        }

        private void estimateDuration() {
            // Starting guess where the second derivative r²(c1 + c2·t) + 2r·c2 vanishes, the
            // inflection point. E.g. r -10, c1 10 and c2 100 give -(-20 + 10)/100 = 0.1 s.
            float tf = -(c2 * 2 / r + c1) / c2;
            int i = 0;
            if (!(tf < 0) && !Float.isInfinite(tf) && !Float.isNaN(tf)) {
                float value = getPositionAt(tf);
                int halvings = 0;
                // While the guess is already inside the band, it is halved toward 0 to get before
                // the point of entry; if the count passes 999, the current tf becomes the
                // duration.
                while (isBelow(Math.abs(value), valueThreshold, 0)) {
                    halvings++;
                    if (halvings > 999f) {
                        break;
                    }
                    tf = (tf + 0) / 2;
                    value = getPositionAt(tf);
                }
                if (halvings > 999f) {
                    this.duration = tf;
                    return;
                }
            } else {
                tf = 0;
            }
            float value = getPositionAt(tf);
            float curVelocity = getVelocityAt(tf);
            currentVelocity = curVelocity;
            SpringLog.logVerbose(TAG, "Solution1 curVelocity=" + currentVelocity);
            // Newton steps toward the zero of the displacement until |value| <= valueThreshold. A
            // step landing before 0 or on a non-finite time gives duration 0, and 999 steps
            // without converging give -1.
            while (isAbove(Math.abs(value), valueThreshold, 0)) {
                i++;
                if (i > 999f) {
                    break;
                }
                tf -= value / curVelocity;
                if (tf < 0 || Float.isNaN(tf) || Float.isInfinite(tf)) {
                    this.duration = 0;
                    return;
                }
                value = getPositionAt(tf);
                curVelocity = getVelocityAt(tf);
            }
            if (i > 999f) {
                this.duration = -1f;
            } else {
                this.duration = tf;
            }
        }

        @Override
        public float getDuration() {
            return duration;
        }

        @Override
        public float getVelocityAt(float time) {
            float durTimesR = (float) Math.pow(Math.E, r * time);
            return lastVelocity = r * (c1 + time * c2) * durTimesR + c2 * durTimesR;
        }

        @Override
        public float getPeakPosition() {
            // Velocity is zero at t = -1/r - c1/c2, and a negative or infinite time falls back to
            // 0. For r -10, c1 10 and c2 100 this is 0, so the peak is x(0) = 10.
            float time = -(c2 / r + c1) / c2;
            if (time < 0 || Float.isInfinite(time)) {
                time = 0;
            }
            return getPositionAt(time);
        }

        @Override
        public float getPositionAt(float time) {
            return lastPosition = (float) ((c1 + c2 * time) * Math.pow(Math.E, r * time));
        }
    }

    public class OverdampedSolution extends SolutionBase {
        float c1;
        float c2;
        float r1;
        float r2;

        OverdampedSolution(float c1, float c2, float r1, float r2) {
            SpringLog.logVerbose(TAG, "Solution2 c1=" + c1 + " , c2=" + c2 + " , r1=" + r1 + " , r2=" + r2);
            this.c1 = c1;
            this.c2 = c2;
            this.r1 = r1;
            this.r2 = r2;
            this.estimateDuration();
        }

        private void estimateDuration() {
            SpringLog.logVerbose(TAG, "Solution2 doEstimateDuration");
            // Inflection point, solving c1·r1²·e^{r1 t} + c2·r2²·e^{r2 t} = 0 through magnitudes
            // only. E.g. c1 -6, r1 -8, c2 16 and r2 -3 give (ln 384 - ln 144)/5 ≈ 0.196 s.
            float tf = ((float) Math.log(Math.abs(c1 * r1 * r1)) - (float) Math.log(Math.abs(-c2 * r2 * r2))) / (r2 - r1);
            int i = 0;
            if (!(tf < 0) && !Float.isInfinite(tf) && !Float.isNaN(tf)) {
                float value = getPositionAt(tf);
                int halvings = 0;
                while (isBelow(Math.abs(value), valueThreshold, 0)) {
                    halvings++;
                    if (halvings > 999f) {
                        break;
                    }
                    tf = (tf + 0) / 2;
                    value = getPositionAt(tf);
                }
                if (halvings > 999f) {
                    this.duration = tf;
                    return;
                }
            } else {
                tf = 0.f;
            }
            float value = getPositionAt(tf);
            float curVelocity = getVelocityAt(tf);
            currentVelocity = curVelocity;
            SpringLog.logVerbose(TAG, "Solution2 curVelocity=" + currentVelocity);
            while (isAbove(Math.abs(value), valueThreshold, 0)) {
                i++;
                if (i > 999f) {
                    break;
                }
                tf -= value / curVelocity;
                if (tf < 0 || Float.isNaN(tf) || Float.isInfinite(tf)) {
                    this.duration = 0;
                    return;
                }
                value = getPositionAt(tf);
                curVelocity = getVelocityAt(tf);
            }

            if (i > 999f) {
                this.duration = -1f;
            } else {
                this.duration = tf;
            }

        }

        @Override
        public float getDuration() {
            return duration;
        }

        @Override
        public float getVelocityAt(float time) {
            return lastVelocity = c1 * r1 * (float) Math.pow(Math.E, r1 * time) + c2 * r2 * (float) Math.pow(Math.E, r2 * time);
        }

        @Override
        public float getPeakPosition() {
            // Velocity is zero where |c1·r1|·e^{r1 t} = |c2·r2|·e^{r2 t}. For c1 -6, r1 -8, c2 16
            // and r2 -3 both magnitudes are 48, so the time is 0 and the peak is x(0) = 10.
            float root1 = (float) Math.log(Math.abs(c1 * r1)) - (float) Math.log(Math.abs(-c2 * r2));
            float time = root1 / (r2 - r1);
            if (time < 0 || Float.isInfinite(time)) {
                time = 0;
            }
            return getPositionAt(time);
        }

        @Override
        public float getPositionAt(float time) {
            return lastPosition = c1 * (float) Math.pow(Math.E, r1 * time) + c2 * (float) Math.pow(Math.E, r2 * time);
        }
    }

    public class UnderdampedSolution extends SolutionBase {
        float c1;
        float c2;
        float omega;
        float decay;

        UnderdampedSolution(float c1, float c2, float omega, float decay) {
            this.c1 = c1;
            this.c2 = c2;
            this.omega = omega;
            this.decay = decay;
            this.estimateDuration();
        }

        private void estimateDuration() {

            SpringLog.logVerbose(TAG, "Solution3 doEstimateDuration");
            // Damping ratio and natural frequency are rebuilt from the outer fields; omegaCfr
            // equals the omega passed in, and deltaTime is half a period. The default spring gives
            // a ratio ≈ 0.265, natural ≈ 28.28 and half period ≈ 0.115 s.
            float error = (float) Math.sqrt(damping * damping / (mass * 4 * stiffness));//阻尼比
            float oscillationRate = (float) Math.sqrt(stiffness / mass);//固有频率
            float omegaCfr = (float) Math.sqrt(1 - error * error) * oscillationRate;
            float deltaTime = PI / omegaCfr;//半周期
            // atan(c2/c1) is NaN when, for example, both coefficients are 0, a spring already on
            // the target, so duration is 0.
            float shift = (float) Math.atan(c2 / c1);
            if (Float.isNaN(shift)) {
                this.duration = 0;
                return;
            }
            // First time in [0, π/omega) where c1 cos + c2 sin vanishes, a zero crossing of the
            // displacement; the velocity there is what the loop tests.
            float curEndTime = ((float) Math.acos(0.0) + shift) % PI / omega;
            float curVelocity = getVelocityAt(curEndTime);
            currentVelocity = curVelocity;
            SpringLog.logVerbose(TAG, "Solution3 curVelocity=" + currentVelocity);
            // First time in [0, π/omegaCfr) where the velocity is zero, a turning point of the
            // displacement.
            float maxTime = ((float) Math.acos(0.0) + (float) Math.atan(omegaCfr / (error * oscillationRate)) + shift) % PI / omegaCfr;
            int i = 0;
            float startTime = 0.f;
            // Advances the crossing, the turning point and the window start by whole half periods
            // until the speed at the crossing is within velocityThreshold; 999 steps set duration
            // to -1.
            while (!(Math.abs(curVelocity) <= velocityThreshold)) {
                if (i++ >= 999f) {
                    break;
                }
                curEndTime += deltaTime;
                curVelocity = getVelocityAt(curEndTime);
                startTime += deltaTime;
                maxTime += deltaTime;
            }

            if (i >= 999f) {
                this.duration = -1f;
            } else {
                float duration = -1f;
                // Turning point before the crossing in this window, or the crossing at its start:
                // search the half period after the turn.
                if (startTime <= maxTime && maxTime < curEndTime || startTime == curEndTime) {
                    duration = findRootBetween(maxTime, deltaTime + maxTime);
                    SpringLog.logVerbose(TAG, "res=" + duration);
                } else if (startTime < curEndTime && curEndTime < maxTime) {
                    duration = findRootBetween(Math.max(0f, maxTime - deltaTime), maxTime);
                }

                this.duration = duration;
            }
        }

        @Override
        public float getDuration() {
            return duration;
        }

        @Override
        public float getVelocityAt(float time) {
            float omega = this.omega;
            float decay = this.decay;
            float c1 = this.c1;
            float c2 = this.c2;
            // Product rule: e^{decay·t} times the bracket's derivative, plus decay·e^{decay·t}
            // times the bracket.
            float expDecay = (float) Math.pow(Math.E, decay * time);
            float cosodT = (float) Math.cos(omega * time);//cosodt
            float sinOmegaT = (float) Math.sin(omega * time);//sinodt
            return lastVelocity = expDecay * ((c2 * omega) * cosodT - (omega * c1) * sinOmegaT) + decay * expDecay * (c2 * sinOmegaT + c1 * cosodT);
        }

        @Override
        public float getPeakPosition() {
            float radialMomentum = (float) Math.sqrt(damping * damping / (mass * 4 * stiffness));
            float radialVelocity = (float) Math.sqrt(stiffness / mass);
            float omegaCfr = (float) (radialVelocity * Math.sqrt(1 - radialMomentum * radialMomentum));
            float phase = (float) Math.atan(c2 / c1);
            // Same turning-point time as estimateDuration uses before any stepping, so this is the
            // first extremum of the displacement.
            float time = (float) ((Math.acos(0.0) + (float) Math.atan(omegaCfr / (radialMomentum * radialVelocity)) + phase) % Math.PI / omegaCfr);
            return getPositionAt(time);
        }

        @Override
        public float getPositionAt(float time) {
            // Every sample and Newton step of findRootBetween evaluates this closed form, which
            // also stores the result in lastPosition.
            return lastPosition = (float) Math.pow(Math.E, decay * time) * (c1 * (float) Math.cos(omega * time) + c2 * (float) Math.sin(omega * time));
        }
    }
}
