package androidx.recyclerview.widget;

/**
 * A snap helper whose spring interpolator a nested scroll layout reads the current velocity from.
 */
public interface IVivoHelper {
    /**
     * The spring interpolator's current velocity, read by the nested scroll layout.
     */
    float getVPInterpolatorVel();
}
