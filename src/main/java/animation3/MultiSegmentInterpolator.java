/*
 * Piecewise-linear interpolator: input 0..1 is split into equal segments between consecutive
 * sample values, and inputs at or past either end clamp to 0 or 1.
 */
package animation3;

import android.view.animation.Interpolator;

/**
 * 多段插值器
 *
 */
public abstract class MultiSegmentInterpolator implements Interpolator {

    private final float[] values;
    private final float segmentLength;

    protected MultiSegmentInterpolator(float[] segmentValues) {
        values = segmentValues;
        segmentLength = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // With 5 values and input 0.6, min = (int)(4 * 0.6) = 2, so the output blends values[2]
        // and values[3] at (0.6 - 0.5) / 0.25 = 0.4; min is capped at length - 2.
        int min = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float step = segmentLength;
        return values[min] + (((input - (min * step)) / step) * (values[min + 1] - values[min]));
    }
}
