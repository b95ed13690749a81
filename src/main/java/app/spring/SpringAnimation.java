/*
 * Simulates a damped spring that pulls a value toward endValue, using the tension and friction
 * from the config. Callers set a current value and an end value, then call advance with each
 * frame's elapsed seconds. advance integrates in 1 ms steps, blends the last two steps for
 * leftover time, and snaps to rest once speed and distance fall under the thresholds. needsAdvance
 * and isSettled tell the caller whether more frames are needed.
 */
package app.spring;

public class SpringAnimation {
    /**
     * Shared by all instances; each new instance takes the next number for its id, so ids read
     * spring:0, spring:1 and so on.
     */
    private static int idCounter;
    private double endValue;
    private SpHelper config;
    private boolean overshootClampingEnabled;
    private double startValue;
    private LogUtils2 listener;
    private boolean largeStepEnabled = false;
    private final PhysicsState currentState = new PhysicsState();
    /**
     * Position and velocity before the final 1 ms step of the last advance, used to interpolate
     * the leftover time.
     */
    private final PhysicsState previousState = new PhysicsState();
    /**
     * End estimate from the last integration step; its position feeds the first acceleration of
     * the next step.
     */
    private final PhysicsState tempState = new PhysicsState();
    private boolean settled = true;
    private double restSpeedThreshold = 0.005;
    private double restDisplacementThreshold = 0.005;
    private double accumulatedTime = 0;
    private boolean notifyListener = true;
    private final String springId = "spring:" + idCounter++;

    public static class PhysicsState {
        double position;
        double velocity;

        private PhysicsState() {}
    }

    public SpringAnimation() {
        // With notification turned off, the setters skip the listener call.
        this.notifyListener = false;
        setSpringConfig(SpHelper.DEFAULT_CONFIG);
    }

    private double distanceFromEnd(PhysicsState state) {
        return Math.abs(this.endValue - state.position);
    }

    private void interpolateState(double alpha) {
        this.currentState.position = (this.currentState.position * alpha) + ((1.0d - alpha) * this.previousState.position);
        this.currentState.velocity = (this.currentState.velocity * alpha) + ((1.0d - alpha) * this.previousState.velocity);
    }

    public SpringAnimation stop() {
        double v = this.currentState.position;
        this.currentState.velocity = 0;
        this.endValue = v;
        // Resets tempState as well, because the next advance takes its first acceleration from
        // tempState.position; with velocity zeroed and the end moved to the current position, the
        // spring rests where it stands.
        this.tempState.position = v;
        return this;
    }

    public void advance(double timeDelta) {
        boolean inAtRestPosition = isAtRest();
        // Does nothing once the spring is both at rest and settled.
        if (!inAtRestPosition || !this.settled) {
            if (this.largeStepEnabled) {
                // With large steps the delta is capped at 64 ms; otherwise any delta outside 16 to
                // 17 ms is replaced by 16 ms, so a 33 ms frame advances only 16 ms.
                if (timeDelta > 0.064d) {
                    timeDelta = 0.064d;
                }
            } else if (timeDelta < 0.016d || timeDelta > 0.017d) {
                timeDelta = 0.016d;
            }
            this.accumulatedTime += timeDelta;
            double tension = this.config.tension;
            double friction = this.config.friction;
            double position = this.currentState.position;
            double velocity = this.currentState.velocity;
            double tempPosition = this.tempState.position;
            double tempVelocity = this.tempState.velocity;
            // integrate in fixed 1 ms steps (4th-order Runge-Kutta)
            while (this.accumulatedTime >= 0.001d) {
                this.accumulatedTime -= 0.001d;
                // Saves the state before the last whole step of this call, to blend with the
                // leftover time.
                if (this.accumulatedTime < 0.001d) {
                    this.previousState.position = position;
                    this.previousState.velocity = velocity;
                }
                double dVelocity = ((this.endValue - tempPosition) * tension) - (friction * velocity);
                double bVelocity = velocity + ((dVelocity * 0.001d) * 0.5d);
                double bPosition = (velocity * 0.001d * 0.5d) + position;
                double bAcceleration = ((this.endValue - bPosition) * tension) - (friction * bVelocity);
                double cVelocity = velocity + ((bAcceleration * 0.001d) * 0.5d);
                double cPosition = (bVelocity * 0.001d * 0.5d) + position;
                double cAcceleration = ((this.endValue - cPosition) * tension) - (friction * cVelocity);
                double dxdt = bVelocity;
                tempPosition = position + (cVelocity * 0.001d);
                tempVelocity = velocity + (cAcceleration * 0.001d);
                position += ((((dxdt + cVelocity) * 2.0d) + velocity + tempVelocity) * 0.16666666666666666d) * 0.001d;
                velocity += (((dVelocity + ((bAcceleration + cAcceleration) * 2.0d)) + (((this.endValue - tempPosition) * tension) - (friction * tempVelocity))) * 0.16666666666666666d) * 0.001d;
            }
            this.tempState.position = tempPosition;
            this.tempState.velocity = tempVelocity;
            this.currentState.position = position;
            this.currentState.velocity = velocity;
            if (this.accumulatedTime > 0) {
                // Time under 1 ms stays in accumulatedTime and serves as a weight: with 0.4 ms
                // left, alpha is 0.4 and position becomes 0.4 × current plus 0.6 × previous.
                interpolateState(this.accumulatedTime / 0.001d);
            }
            if (isAtRest() || (this.overshootClampingEnabled && isOvershooting())) {
                // With positive tension the value snaps to the end; with zero tension nothing
                // pulls toward the end, so the end moves to where the value stopped.
                if (tension > 0.0d) {
                    this.startValue = this.endValue;
                    this.currentState.position = this.endValue;
                } else {
                    this.endValue = this.currentState.position;
                    this.startValue = this.endValue;
                }
                setVelocity(0.0d);
                inAtRestPosition = true;
            }
            // Together these leave settled equal to whether the spring was at rest before this
            // call or came to rest during it.
            if (this.settled) {
                this.settled = false;
            }
            if (inAtRestPosition) {
                this.settled = true;
            }
        }
    }

    public double getCurrentValue() {
        return this.currentState.position;
    }

    public String getSpringId() {
        return this.springId;
    }

    public double getVelocity() {
        return this.currentState.velocity;
    }

    public boolean isAtRest() {
        // With zero tension the distance is ignored, since without spring force only speed decides
        // rest.
        return Math.abs(this.currentState.velocity) <= this.restSpeedThreshold
                && (distanceFromEnd(this.currentState) <= this.restDisplacementThreshold || this.config.tension == 0.0d);
    }

    public boolean isOvershooting() {
        // Overshooting means the value has passed endValue in the direction of travel from
        // startValue; the result is false when start equals end or tension is not positive.
        return this.config.tension > 0.0d && ((this.startValue < this.endValue && getCurrentValue() > this.endValue) || (this.startValue > this.endValue && getCurrentValue() < this.endValue));
    }

    public SpringAnimation setCurrentValue(double currentValue) {
        return setCurrentValueWithSnap(currentValue, true);
    }

    public SpringAnimation setCurrentValueWithSnap(double currentValue, boolean snap) {
        this.startValue = currentValue;
        this.currentState.position = currentValue;
        if (this.notifyListener) {
            this.listener.onSpringUpdate(getSpringId());
        }
        // Snapping calls stop, which zeroes velocity and sets the end to this value.
        if (snap) {
            stop();
        }
        return this;
    }

    public SpringAnimation setEndValue(double endValue) {
        // The same target while already at rest changes nothing; otherwise startValue records
        // where the move begins, which isOvershooting compares against.
        if (this.endValue == endValue && isAtRest()) {
            return this;
        }
        this.startValue = getCurrentValue();
        this.endValue = endValue;
        if (this.notifyListener) {
            this.listener.onSpringUpdate(getSpringId());
        }
        return this;
    }

    public SpringAnimation setRestSpeedThreshold(double restSpeedThreshold) {
        this.restSpeedThreshold = restSpeedThreshold;
        return this;
    }

    public SpringAnimation setRestDisplacementThreshold(double restDisplacementThreshold) {
        this.restDisplacementThreshold = restDisplacementThreshold;
        return this;
    }

    public SpringAnimation setSpringConfig(SpHelper springConfig) {
        if (springConfig != null) {
            this.config = springConfig;
            return this;
        }
        throw new IllegalArgumentException("springConfig is required");
    }

    public SpringAnimation setVelocity(double velocity) {
        // An unchanged velocity returns early, so the listener is not notified when nothing
        // changed.
        if (velocity == this.currentState.velocity) {
            return this;
        }
        this.currentState.velocity = velocity;
        if (this.notifyListener) {
            this.listener.onSpringUpdate(getSpringId());
        }
        return this;
    }

    public boolean isSettled() {
        return this.settled;
    }

    public boolean needsAdvance() {
        // Same test as the guard at the top of advance.
        return !isAtRest() || !isSettled();
    }
}
