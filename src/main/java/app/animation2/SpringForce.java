package app.animation2;

import androidx.annotation.FloatRange;

import anim.util.SpringConverter;
import anim.util.VLog2;

/**
 * Closed-form spring: each frame computes position and velocity from the last state and the
 * elapsed time, in one of three damping regimes.
 */
public final class SpringForce {
    // This multiplier is used to calculate the velocity threshold given a certain value
    // threshold. The idea is that if it takes >= 1 frame to move the value threshold amount,
    // then the velocity is a reasonable threshold.
    private static final double VELOCITY_THRESHOLD_MULTIPLIER = 62.5;
    /**
     * Natural frequency of an undamped spring system (a system that would oscillate without reaching
     * a final rest position).
     */
    double naturalFrequency = Math.sqrt(1500);
    /**
     * Damping ratio is a dimensionless constant used to characterize the damping in a second-order
     * system. An under damped spring will cross the equilibrium from time to time, an over damped
     * spring approaches equilibrium without oscillation, and a critically damped spring is the edge
     * case between the two.
     */
    double dampingRatio = 0.5;
    /**
     * Angular frequency used together with {@link #scaledDamping} to compute the velocity roots.
     */
    double angularFrequency = Math.sqrt(1500);
    /**
     * Damping ratio used together with {@link #angularFrequency} to compute the velocity roots.
     */
    double scaledDamping = 0.5;
    /**
     * Damped frequency of an under damped spring, computed from the natural frequency.
     */
    private double dampedAmplitude;
    private double posRoot1; // over-damped roots computed from the natural frequency.
    private double posRoot2;
    private double velRoot1; // over-damped roots computed from the angular frequency.
    private double velRoot2;
    private double velDampedAmp;
    /**
     * Spring duration constant in seconds
     */
    double durationConstant = Double.MAX_VALUE;
    /**
     * Spring bounce
     */
    double bounce = Double.MAX_VALUE;
    /**
     * Spring configuration type
     */
    private int configType = 0;
    double limit1 = Double.MAX_VALUE;
    double limit2 = Double.MAX_VALUE;
    // Spring config for a rebound-based spring
    double reboundTension = Double.MAX_VALUE;

    /**
     * Spring config for a rebound-based spring
     */
    double reboundFriction = Double.MAX_VALUE;

    double limit3 = Double.MAX_VALUE;
    double limit4 = Double.MAX_VALUE;
    /**
     * Indicate whether the spring is started, which is defined as the first frame that the spring is
     * configured.
     */
    private boolean started = false;
    /**
     * The final value that the spring wants the animation to end at.
     */
    private double finalPosition = Double.MAX_VALUE;
    /**
     * Internal states
     */
    private final Animation.MassState output = new Animation.MassState(); // final spring state to be returned the given frame time.
    private double velocityThreshold, displacementThreshold; // displacement and velocity threshold for the spring to reach equilibrium.

    private boolean initialized = false;
    private boolean scaleVelocity = true;
    private int direction = 1;
    // solution for damped spring system

    private double savedDamping;
    private double savedDampingRatio;
    private double savedVelRoot1;
    private double savedVelRoot2;
    private double savedDampedFreq;
    private long elapsedTime = 0L;
    /**
     * Period of the spring in milliseconds, computed lazily.
     */
    private long durationMs = Long.MAX_VALUE;

    private boolean peakRecorded = false;

    /**
     * Default constructor. Creates a SpringForce with undefined final position. The final position
     * must be defined using {@link #setFinalPosition(float)} before the spring is used.
     *
     * @see #setFinalPosition(float)
     */
    public SpringForce() {
        durationMs = Long.MAX_VALUE;
    }

    /**
     * Constructs a SpringForce with the final position pre-defined.
     *
     * @param finalPosition final position that the spring settles at
     */
    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
        durationMs = Long.MAX_VALUE;
    }

    /**
     * Half a damped period in ms, π/ωd with ωd = ω·sqrt(1 − ζ²). The defaults ω ≈ 38.73 and ζ =
     * 0.5 give ωd ≈ 33.54, about 93 ms. ζ = 1 divides by zero and yields Long.MAX_VALUE, the unset
     * marker, so it is recomputed on every call. ζ > 1 takes the sqrt of a negative, and NaN casts
     * to 0.
     */
    private long computePeriodMs() {
        // The square passes through float, so ω² keeps only float precision.
        final double finalFreq = (float) (naturalFrequency * naturalFrequency);
        final double dampedFreq = finalFreq * dampingRatio * dampingRatio;
        final double angleFreq = Math.sqrt(finalFreq - dampedFreq);
        return (long) ((Math.PI / angleFreq) * 1000);
    }

    /**
     * Computes the velocity roots from the angular frequency and scaled damping, and resets the
     * elapsed time.
     */
    private void computeCoefficients() {
        // Does nothing unless initialized is set; the setters and checkSettled clear it.
        if (!initialized) {
            return;
        }

        this.elapsedTime = 0L;

        if (durationMs == Long.MAX_VALUE) {
            durationMs = computePeriodMs();
        }

        // Over damped systems
        if (scaledDamping > 1) {
            velRoot1 = -scaledDamping * angularFrequency
                + angularFrequency * Math.sqrt(scaledDamping * scaledDamping - 1);
            velRoot2 = -scaledDamping * angularFrequency
                - angularFrequency * Math.sqrt(scaledDamping * scaledDamping - 1);
        } else if (scaledDamping >= 0 && scaledDamping < 1) {
            // under damped spring
            velDampedAmp = angularFrequency * Math.sqrt(1 - scaledDamping * scaledDamping);
        }
        // Lets advanceTime take a fresh snapshot.
        peakRecorded = false;
    }

    /**
     * Once elapsed time passes durationMs, this copies the angular-frequency parameters into the
     * saved ones that computeState reads, then stops counting.
     */
    private void advanceTime(long timeDeltaMs) {
        if (!initialized || peakRecorded) {
            return;
        }

        elapsedTime += timeDeltaMs;

        if (elapsedTime > durationMs) {
            savedDamping = angularFrequency;
            savedDampingRatio = scaledDamping;
            savedVelRoot1 = velRoot1;
            savedVelRoot2 = velRoot2;
            savedDampedFreq = velDampedAmp;
            peakRecorded = true;
        }
    }

    /**
     * A damping ratio of 1 or more clears initialized, which stops computeCoefficients and
     * advanceTime.
     */
    private void checkSettled() {
        if (!initialized) {
            return;
        }

        // Mark as settled
        if (dampingRatio >= 1) {
            initialized = false;
        }
    }

    /**
     * Gets the natural frequency of the {@link SpringForce}.
     *
     * @return always positive natural frequency of the spring
     */
    public float getNaturalFrequency() {
        return (float) naturalFrequency;
    }

    /**
     * Returns the current configuration type for this Spring.
     *
     * @return current configuration type for this Spring.
     */
    public int getType() {
        return configType;
    }

    /**
     * Computes and caches the duration on first use; see computePeriodMs for ζ ≥ 1.
     */
    public long getDurationMs() {
        if (durationMs == Long.MAX_VALUE)
            return this.durationMs = computePeriodMs();

        if (durationMs == Long.MAX_VALUE) return 0L;
        return durationMs;
    }

    /**
     * Gets the damping ratio of the {@link SpringForce}.
     *
     * @return always positive damping ratio of the spring
     */
    public float getDampingRatio() {
        return (float) dampingRatio;
    }

    /**
     * Returns the currently set final position.
     *
     * @return currently set final position
     */
    public float getFinalPosition() {
        return (float) finalPosition;
    }

    /**
     * Gets the scaled damping of the {@link SpringForce}.
     *
     * @return scaled damping of the spring
     */
    public float getScaledDamping() {
        return (float) scaledDamping;
    }

    /**
     * Gets the angular frequency of the {@link SpringForce}.
     *
     * @return angular frequency of the spring
     */
    public float getAngularFrequency() {
        return (float) angularFrequency;
    }

    /**
     * The setup runs only once per start. Until reset() or a setter clears started, the velocity
     * is returned unchanged. The finalPosition parameter is the current position, while the field
     * is the rest target.
     */
    public double updateVelocity(double finalPosition, double velocity) {
        if (started) {
            return velocity;
        }

        // Double.MAX_VALUE marks an unset rest position.
        if (this.finalPosition == Double.MAX_VALUE) {
            throw new IllegalStateException(
                "Error: Final position of the spring must be set before the vspringanimation starts");
        }

        double value = finalPosition;

        // Damped system solutions done ahead of time so that they are not calculated for each
        // frames.

        if (dampingRatio > 1) { // Over-damped
            posRoot1 = -dampingRatio * naturalFrequency
                + naturalFrequency * Math.sqrt(dampingRatio * dampingRatio - 1);
            posRoot2 = -dampingRatio * naturalFrequency
                - naturalFrequency * Math.sqrt(dampingRatio * dampingRatio - 1);
        } else if (dampingRatio >= 0 && dampingRatio < 1) { // under damped system
            dampedAmplitude = naturalFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
        }

        // Copies the natural-frequency parameters into the saved fields that computeState reads.
        // At ζ exactly 1 the roots keep earlier values, but the critical branch uses only
        // savedDamping.
        savedDamping = naturalFrequency;
        savedDampingRatio = dampingRatio;

        savedVelRoot1 = posRoot1;
        savedVelRoot2 = posRoot2;
        savedDampedFreq = dampedAmplitude;

        checkSettled();
        computeCoefficients();

        // Zero velocity skips this, and a zero displacement only logs. When unscaled, velocity 2
        // with displacement −50 becomes −100.
        if (velocity != 0) {
            double displacement = this.finalPosition - value;

            if (displacement == 0) {
                VLog2.warn("SpringForce", "The displacement is 0, Please check the parameters!");
            } else {
                direction = displacement >= 0 ? 1 : -1;
                if (!scaleVelocity) {
                    velocity *= displacement;
                }
            }
        }

        started = true;
        return velocity;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAtEquilibrium(float value, float velocity) {
        // Both limits are strict and start at 0, so this never reports equilibrium until
        // setValueThreshold sets a positive threshold.
        return (Math.abs(velocity) < velocityThreshold
            && Math.abs(value - this.getFinalPosition()) < displacementThreshold);
    }

    /**
     * Resets the SpringForce, such that it can be reused for another continuous interaction.
     */
    public void reset() {
        // Clears only started, so the next updateVelocity recomputes the roots with the current
        // configuration.
        started = false;
    }

    /**
     * Sets the spring configuration using a duration constant and a bounce.
     *
     * @param durationConstant Spring duration constant in seconds, must be a positive number greater than 0.
     * @param bounce           Spring bounce. Must be non-negative.
     * @return this, which allows for method chaining.
     */
    public SpringForce setDurationBounce(@FloatRange(from = 0, fromInclusive = false) float durationConstant,
                                         @FloatRange(from = 0) float bounce) {
        if (durationConstant <= 0) {
            throw new IllegalArgumentException("Spring duration constant must be positive.");
        }

        if (bounce < 0) {
            throw new IllegalArgumentException("Spring bounce must be non-negative");
        }

        this.configType = 1;
        this.durationConstant = durationConstant;
        this.bounce = bounce;

        // SpringConverter turns bounce into ζ, then duration and ζ into ω.
        this.dampingRatio = SpringConverter.inverseOnePlus(bounce);
        this.naturalFrequency = SpringConverter.calculateDecay(durationConstant, (float) dampingRatio);

        // Clearing these forces roots and period to be rebuilt for the new configuration on the
        // next frame; the other setters do the same.
        initialized = false;
        started = false;
        durationMs = Long.MAX_VALUE;
        return this;
    }

    /**
     * Sets whether the initial velocity is used as given. When not scaled, the initial velocity is
     * multiplied by the displacement from the final position.
     *
     * @param doScale whether to use the velocity as given
     */
    public void setScaleVelocity(boolean doScale) {
        scaleVelocity = doScale;
    }

    /**
     * Sets the final position, which is the position that the spring wants the animation to end at.
     *
     * @param finalPosition the final position that the spring wants the animation to end at
     * @return The {@link SpringForce} object that the method is called on (for chaining).
     */
    public SpringForce setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }

    /**
     * Sets the spring configuration using physics-based parameters.
     * The two configuration parameters are:
     * 1. Rebound Tension equal to the constant associated with tension (or stiffness) in Hooke's law.
     * 2. Rebound Friction equal to the constant associated with friction in Hooke's law.
     *
     * @param reboundTension  Spring tension (or stiffness) in Hooke's law (F = kx). Must be positive.
     * @param reboundFriction Spring friction in Hooke's law (F = dv). Must be non-negative.
     * @return this, which allows for method chaining.
     */
    public SpringForce setRebound(@FloatRange(from = 0, fromInclusive = false) float reboundTension,
                                  @FloatRange(from = 0) float reboundFriction) {
        if (reboundTension <= 0) {
            throw new IllegalArgumentException("Rebound tension constant must be positive.");
        }

        if (reboundFriction < 0) {
            throw new IllegalArgumentException("Rebound friction must be non-negative");
        }

        this.configType = 2;
        this.reboundTension = reboundTension;
        this.reboundFriction = reboundFriction;

        this.naturalFrequency = SpringConverter.squareRoot(reboundTension);
        this.dampingRatio = SpringConverter.calculateDamping(reboundTension, reboundFriction);

        initialized = false;
        started = false;
        durationMs = Long.MAX_VALUE;
        return this;
    }

    /**
     * Sets the value threshold to determine when the spring system is considered to be at its
     * resting position. The velocity threshold is set to the value threshold times
     * {@link #VELOCITY_THRESHOLD_MULTIPLIER}.
     *
     * @param threshold the value threshold; its absolute value is used
     */
    public void setValueThreshold(double threshold) {
        this.displacementThreshold = Math.abs(threshold);
        // A threshold of 0.01 gives a velocity threshold of 0.625 per second, that is, one value
        // threshold per 16 ms.
        this.velocityThreshold = this.displacementThreshold * VELOCITY_THRESHOLD_MULTIPLIER;
    }

    /**
     * Sets the spring configuration using physics-based parameters.<br/>
     * 1. Stiffness equal to the constant associated with stiffness in Hooke's law (F = -kx)<br/>
     * 2. Damping Ratio of the spring.</p>
     *
     * @param stiffness     Spring stiffness in Hooke's law (F = -kx). Must be positive.
     * @param dampingRatio  Damping ratio. Must be non-negative.
     * @return this, which allows for method chaining.
     */
    public SpringForce setStiffnessDamping(@FloatRange(from = 0, fromInclusive = false) float stiffness,
                                           @FloatRange(from = 0) float dampingRatio) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }

        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }

        this.configType = 0;
        // Stiffness 1500 gives ω ≈ 38.73, the default.
        this.naturalFrequency = Math.sqrt(stiffness);
        this.dampingRatio = dampingRatio;

        initialized = false;
        started = false;
        durationMs = Long.MAX_VALUE;
        return this;
    }

    /**
     * Returns final position and final velocity of the {@link SpringForce} as a {@link
     * Animation.MassState}. {@link Animation.MassState#position} holds the position value after the update and
     * {@link Animation.MassState#velocity} holds the velocity after the update.
     *
     * @param lastPosition   last known position of the {@link SpringForce}.
     * @param lastVelocity   last known velocity of the {@link SpringForce}.
     * @param timeElapsedArg time elapsed since last frame, such as 16ms.
     */
    public Animation.MassState computeState(double lastPosition, double lastVelocity, long timeElapsedArg) {
        // This must run first, because it fills the saved roots that the formulas below read.
        double velocity = updateVelocity(lastPosition, lastVelocity);

        advanceTime(timeElapsedArg);

        // Converts ms to seconds: 16 ms gives 0.016.
        final double t = timeElapsedArg / 1000.0;
        // The spring is solved around the rest position, and the result is shifted back by
        // finalPosition at the end.
        final double thisFinalPosition = lastPosition - finalPosition;

        double newValue, newVelocity;

        // Critical damping is chosen only by exact equality with 1.
        if (savedDampingRatio > 1) {
            // Overdamped spring
            double coefficientA =
                thisFinalPosition - ((savedVelRoot2 * thisFinalPosition) - velocity) / (savedVelRoot2 - savedVelRoot1);
            double coefficientB =
                ((savedVelRoot2 * thisFinalPosition) - velocity) / (savedVelRoot2 - savedVelRoot1);
            newValue =
                coefficientA * Math.pow(Math.E, savedVelRoot2 * t)
                    + coefficientB * Math.pow(Math.E, savedVelRoot1 * t);
            newVelocity =
                coefficientA * savedVelRoot2 * Math.pow(Math.E, savedVelRoot2 * t)
                    + coefficientB * savedVelRoot1 * Math.pow(Math.E, savedVelRoot1 * t);
        } else if (savedDampingRatio == 1) {
            // Critically Damped spring
            double coefficientB = (velocity + (savedDamping * thisFinalPosition));
            double coefficientA = thisFinalPosition + coefficientB * t;
            newValue = coefficientA * Math.pow(Math.E, -savedDamping * t);
            newVelocity =
                coefficientA * -savedDamping * Math.pow(Math.E, -savedDamping * t)
                    + coefficientB * Math.pow(Math.E, -savedDamping * t);
        } else {
            // Underdamped spring
            double coefficientA = velocity + savedDampingRatio * savedDamping * thisFinalPosition;
            coefficientA = 1 / savedDampedFreq * coefficientA;
            newValue =
                Math.pow(Math.E, -savedDampingRatio * savedDamping * t)
                    * (thisFinalPosition * Math.cos(savedDampedFreq * t)
                    + coefficientA * Math.sin(savedDampedFreq * t));
            newVelocity =
                -newValue * savedDamping * savedDampingRatio
                    + Math.pow(Math.E, -savedDampingRatio * savedDamping * t)
                    * (-savedDampedFreq * thisFinalPosition * Math.sin(savedDampedFreq * t)
                    + coefficientA * savedDampedFreq * Math.cos(savedDampedFreq * t));
        }

        // output is one shared object that every call overwrites, so copy it before the next call.
        output.position = (float) (newValue + finalPosition);
        output.velocity = (float) newVelocity;
        return output;
    }
}
