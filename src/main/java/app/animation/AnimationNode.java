/*
 * Time-driven animation for one property of one target object. A caller first uses begin to stamp
 * a start time, then feeds the clock into getValueAt, which turns elapsed time into a fraction and
 * an interpolated value held as currentValue. Once the fraction reaches 1 the node is marked
 * finished, and the owning set calls advance to restart or reverse it while repeats remain. Nodes
 * can be chained with setParent, so a node's start value follows its parent's current value.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class AnimationNode<T> {
    /**
     * the start time of animation.
     */
    private long startTime = 0;
    /**
     * animation duration
     */
    private long duration = 0;
    /**
     * fraction is depend on currentTime
     */
    private float fraction = 0f;


    private boolean hasInterpolatorSet = false;

    private Object fromValue, toValue, startValue, endValue;

    private Object currentValue;
    private T target;
    private Property property;
    private TypeEvaluator evaluator;
    private TimeInterpolator interpolator;
    private boolean isPaused = false;

    /**
     * parent animation, determine if animate execution together with parent.
     */
    private AnimationNode parentNode = null;

    private boolean isFinished = false;
    private boolean isStarted = false;
    /**
     * the start delay, milliseconds
     */
    private long delay = 0;
    private int repeatCount = 0;
    private int repeatMode = ObjectAnimator.RESTART;
    /**
     * Negative means the threshold path is off; getFraction only adds to it when it is zero or
     * above.
     */
    private float threshold = -1f;
    private boolean isInitialized = false;
    private int playMode = 0;
    private boolean isReversing = false;
    private boolean isDirty = false;


    public boolean isFinished() {
        return isFinished;
    }


    /**
     * Times before startTime evaluate at fraction 0, so a delayed node holds its start value. A
     * finished node with no repeats has its duration zeroed by resetStart, so every later call
     * evaluates at fraction 1.
     */
    public Object getValueAt(long currentTime) {
        float currentFraction;
        if (currentTime < startTime) {
            currentFraction = 0f;
        } else {
            resetStart();
            currentFraction = getFraction(currentTime);
        }

        return evaluateValue(currentFraction);
    }

    public float getFraction(long currentTime) {
        // A zero duration jumps straight to the end value and never sets isFinished here.
        if (duration == 0) {
            return 1;
        }
        float lastFraction = fraction;
        // Example: startTime 1000, duration 500, currentTime 1250 gives (1250 - 1000) / 500 = 0.5.
        fraction = (float) (currentTime - startTime) / duration;
        float lastThresholdProgress = threshold;
        if (lastThresholdProgress >= 0) {
            threshold += fraction - lastFraction;
        }
        // Clamping to 1 and clearing the threshold means the last step lands exactly on the end
        // value.
        if (fraction >= 1f || threshold >= 1f) {
            isFinished = true;
            fraction = 1f;
            threshold = -1f;
        }
        return threshold >= 0 ? threshold : fraction;
    }

    public Object evaluateValue(float fraction) {
        // With no interpolator the evaluator always gets 0, so the value stays at startValue.
        float timeFraction = interpolator != null ? interpolator.getInterpolation(fraction) : 0;
        if (evaluator == null) {
            new IllegalAccessException("Null of evaluator,please set first!");
            return null;
        } else {
            // A chained node with a non-linear interpolator re-reads its parent's latest value on
            // each step, so it starts from wherever the parent currently is.
            if (parentNode != null && !(interpolator instanceof LinearInterpolator)) {
                // use parent's end value
                startValue = parentNode.currentValue;
            }
            try {
                currentValue = evaluator.evaluate(timeFraction, startValue, endValue);
            } catch (ClassCastException e) {
                new IllegalArgumentException(property.getName() + ":" + e.getMessage());
            }
            return currentValue;
        }
    }

    public Object getEndValue() {
        return endValue;
    }

    /**
     * Calculated value,not real value applied
     */
    public Object getCurrentValue() {
        return currentValue;
    }

    public Property getProperty() {
        return property;
    }

    public boolean isPausedState() {
        return isPaused;
    }

    public boolean hasRepeat() {
        // ValueAnimator.INFINITE is -1, so an infinite node counts as repeating and its count is
        // never decremented.
        return repeatCount > 0 || repeatCount == ValueAnimator.INFINITE;
    }


    /**
     * true once the node has been reversed
     */
    public boolean isReversingNow() {

        return isInitialized;
    }

    public boolean isStartedNow() {
        return isStarted;
    }


    public void advance() {
        switch (repeatMode) {
            case ObjectAnimator.RESTART:
                restart();
                break;
            case ObjectAnimator.REVERSE:
                reverse();
                break;
            default:
                break;
        }
    }


    /**
     * Udpate self
     */
    public void reverse() {
        // Finite counts drop by one per cycle. With a count of 1 it becomes 0, no new cycle
        // begins, and the node stays finished.
        if (repeatCount > 0) {
            --repeatCount;

        }
        if (repeatCount > 0 || repeatCount == ValueAnimator.INFINITE) {
            // Swapping the from and to values makes each new cycle run backwards over the previous
            // one.
            Object temp = fromValue;
            fromValue = toValue;
            toValue = temp;

            startValue = fromValue;
            endValue = toValue;

            isInitialized = true;
            isFinished = false;
            isStarted = false;
            begin();
        }
    }

    /**
     * post self when out of limit time
     */
    public void restart() {
        if (repeatCount > 0) {
            --repeatCount;
        }
        // Unlike reverse, the start and end values are kept, so the same leg plays again from the
        // start.
        if (repeatCount > 0 || repeatCount == ValueAnimator.INFINITE) {
            isFinished = false;
            isStarted = false;
            begin();
        }
    }


    /**
     * only if finished and not repeating
     */
    public void resetStart() {
        // Clearing isStarted lets AnimationSet.isAllFinished treat this node as done. Because
        // property and target are dropped, applyProperty needs to run before this.
        if (isFinished && !hasRepeat()) {
            duration = 0;
            target = null;
            property = null;
            isStarted = false;
        }

    }


    /**
     * true is the current is waiting execution to end, eg:wait together
     *
     * @param paused
     */
    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public AnimationNode setStartValue(Object startValue) {
        this.startValue = startValue;
        return this;
    }


    public AnimationNode setParent(AnimationNode parent) {
        // Pausing the parent stops AnimationSet.clearFinished from choosing the parent as the
        // current animation when it finishes.
        hasInterpolatorSet = true;
        this.parentNode = parent;
        parent.setPaused(true);
        return this;
    }

    public void applyProperty() {
        // Writes the last computed value, not one derived from the clock, so update should run
        // first.
        property.set(target, currentValue);
    }

    public boolean begin() {
        // A negative delay reports success without starting the node or setting startTime.
        if (delay < 0) {
            return true;
        }
        if (!isStarted) {
            isFinished = false;
            isStarted = true;
            // The delay moves the start time ahead, and getValueAt keeps returning the start value
            // until then.
            startTime = SystemClock.uptimeMillis() + delay;

            return true;
        }
        // Returns false if the node was already started, and startAll uses this to report that.
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return property.getName() + " " + startValue + " -> " + endValue + " d:" + duration + " mode:" + playMode + " i:" + interpolator;
    }
}
