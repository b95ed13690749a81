/*
 * Shared default time interpolator plus an integer lerp, e.g. lerp(10, 20, 0.25f) = 10 +
 * round(2.5) = 13.
 */
package animation3;

import android.animation.TimeInterpolator;

public class AnimUtils {
    public static final TimeInterpolator defaultInterpolator = new DefaultInterpolator();

    /**
     * 线性插值计算
     * */
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
