package animation3;

import android.view.animation.PathInterpolator;

/**
 * The default curve of AnimUtils: a standard ease (fast out, slow in) laid out as a table of
 * equal segments, which MultiSegmentInterpolator reads linearly.
 */
public class DefaultInterpolator extends MultiSegmentInterpolator {

    private static final int SEGMENTS = 100;

    public DefaultInterpolator() {
        super(table());
    }

    private static float[] table() {
        PathInterpolator curve = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
        // SEGMENTS + 1 samples, both ends included, so values[0] is 0 and values[100] is 1.
        float[] values = new float[SEGMENTS + 1];
        for (int i = 0; i <= SEGMENTS; i++) {
            values[i] = curve.getInterpolation(i / (float) SEGMENTS);
        }
        return values;
    }
}
