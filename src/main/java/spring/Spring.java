package spring;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring of unit mass pulling a value towards its end value: acceleration is
 * tension * (end - position) - friction * velocity. The owner drives it with advance(seconds);
 * the time is solved in fixed 1 ms steps, and frames longer than 64 ms are cut to 64 ms.
 */
public class Spring {
    private static final double STEP_SEC = 0.001;
    private static final double MAX_DELTA_SEC = 0.064;

    private final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    private SpringConfig config = new SpringConfig(40, 7);
    private double position;
    private double velocity;
    private double startValue;
    private double endValue;
    private double restSpeedThreshold = 0.005;
    private double restDisplacementThreshold = 0.005;
    private boolean overshootClamping;
    private boolean wasAtRest = true;
    private double timeAccumulator;

    /** The fixed time step needs neither the display's context nor the axis: both are ignored. */
    public Spring setContext(Context context) {
        return this;
    }

    public Spring setVertical(boolean vertical) {
        return this;
    }

    public Spring setSpringConfig(SpringConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("springConfig is required");
        }
        this.config = config;
        return this;
    }

    public Spring setCurrentValue(double value) {
        startValue = value;
        position = value;
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
        return this;
    }

    public double getCurrentValue() {
        return position;
    }

    public Spring setEndValue(double value) {
        if (endValue == value && isAtRest()) {
            return this;
        }
        startValue = position;
        endValue = value;
        for (SpringListener listener : listeners) {
            listener.onSpringEndStateChange(this);
        }
        return this;
    }

    public Spring setVelocity(double velocity) {
        this.velocity = velocity;
        return this;
    }

    public double getVelocity() {
        return velocity;
    }

    public Spring setRestSpeedThreshold(double threshold) {
        restSpeedThreshold = threshold;
        return this;
    }

    public Spring setRestDisplacementThreshold(double threshold) {
        restDisplacementThreshold = threshold;
        return this;
    }

    public Spring setOvershootClampingEnabled(boolean enabled) {
        overshootClamping = enabled;
        return this;
    }

    public double getCurrentDisplacementDistance() {
        return Math.abs(endValue - position);
    }

    private boolean isOvershooting() {
        return config.tension > 0
                && ((startValue < endValue && position > endValue) || (startValue > endValue && position < endValue));
    }

    /**
     * At rest when slower than the speed threshold and within the displacement threshold of the
     * end value (a spring without tension only has to stop).
     */
    public boolean isAtRest() {
        return Math.abs(velocity) <= restSpeedThreshold
                && (getCurrentDisplacementDistance() <= restDisplacementThreshold || config.tension == 0);
    }

    public boolean wasAtRest() {
        return wasAtRest;
    }

    /** Stops the spring where it is: that position becomes its end value. */
    public Spring setAtRest() {
        endValue = position;
        velocity = 0;
        return this;
    }

    /** Marks the spring as moving, so that the next advance runs even from rest. */
    public Spring activate() {
        if (wasAtRest) {
            wasAtRest = false;
            for (SpringListener listener : listeners) {
                listener.onSpringActivate(this);
            }
        }
        return this;
    }

    public void advance(double deltaSec) {
        boolean atRest = isAtRest();
        if (atRest && wasAtRest) {
            return;
        }
        timeAccumulator += Math.min(deltaSec, MAX_DELTA_SEC);
        while (timeAccumulator >= STEP_SEC) {
            timeAccumulator -= STEP_SEC;
            double acceleration = config.tension * (endValue - position) - config.friction * velocity;
            velocity += acceleration * STEP_SEC;
            position += velocity * STEP_SEC;
        }
        if (isAtRest() || (overshootClamping && isOvershooting())) {
            if (config.tension > 0) {
                startValue = endValue;
                position = endValue;
            } else {
                endValue = position;
                startValue = endValue;
            }
            velocity = 0;
            atRest = true;
        } else {
            atRest = false;
        }
        if (wasAtRest) {
            wasAtRest = false;
            for (SpringListener listener : listeners) {
                listener.onSpringActivate(this);
            }
        }
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
        if (atRest) {
            wasAtRest = true;
            for (SpringListener listener : listeners) {
                listener.onSpringAtRest(this);
            }
        }
    }

    public Spring addListener(SpringListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("newListener is required");
        }
        listeners.add(listener);
        return this;
    }

    public Spring removeListener(SpringListener listener) {
        listeners.remove(listener);
        return this;
    }
}
