package collapse.anim;

import android.view.animation.Interpolator;

/**
 * Ease-out interpolator: returns {@code scale * (1 - (1 - input)^(tension * 3))}.
 * <p>
 * The curve starts fast and slows down towards the end.
 */
public class EaseOutInterpolator implements Interpolator {

    /** Deceleration coefficient; the curve exponent is tension * 3 */
	private final float tension = 1.5f;
    /** Output scaling multiplier */
    private float scale = 1f;

    @Override
    public float getInterpolation(float input) {
        // Exponent is 4.5, so at input 0.5 the result is 1 - 0.5^4.5, about 0.956; input 0 gives 0
        // and input 1 gives scale.
        return (scale * (1f - (float) Math.pow(1f - input, tension * 3f)));
    }
}
