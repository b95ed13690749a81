/*
 * Converts a duration and damping ratio into spring decay and damping values.
 */
package anim.util;

public class SpringConverter {
    private static final float TWO_PI_OVER_LN2 = (float) (2.0 * Math.PI / Math.log(2.0));

    public SpringConverter() {
    }

    public static float inverseOnePlus(float dampingRatio) {
        return 1.0F / (dampingRatio + 1.0F);
    }

    public static float calculateDecay(float duration, float dampingRatio) {
        if (dampingRatio > 1.0F) {
            throw new IllegalArgumentException("duration convert to spring, param dampingRatio must not be greater than 1!");
        } else {
            // A ratio of exactly 1 uses 2π/ln 2 (about 9.06) divided by duration. Otherwise, for
            // ratio 0.5 and duration 1, ln(0.5 / (√0.75 × 0.001)) / 0.5 ≈ 12.7.
            return dampingRatio == 1.0F ? TWO_PI_OVER_LN2 / duration : (float) (Math.log(dampingRatio / (squareRoot(1.0F - dampingRatio * dampingRatio) * 0.001)) / (double) (dampingRatio * duration));
        }
    }

    public static float calculateDamping(float stiffness, float decay) {
        // Stiffness 100 and decay 12.7 give 12.7 / (2 × 10) ≈ 0.64.
        return decay / (2.0F * squareRoot(stiffness));
    }

    public static float squareRoot(float value) {
        return (float) Math.sqrt(value);
    }
}
