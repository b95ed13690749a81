/*
 * Holds the default scene's values: the same base colours, hdrValue and blurScale as
 * CircleSearchParams, but with maxLength 500 instead of 300.
 */
package effect;

import app.vibrancy.ColorUtils2;

//默认场景参数
public class DefaultSmearParams {
    public static float hdrValue = 1.6f;
    public static float blurScale = 4f;

    /**
     * Each colour is computed once at class initialisation from hdrValue and blurScale as set at
     * that moment; assigning those fields later does not recompute it.
     */
    public static int circleColor = ColorUtils2.adjustColor(
            0xFF23CEFF,
            hdrValue,
            blurScale
    );

    public static int glowColor = ColorUtils2.adjustColor(
            0xFF2389FF,
            hdrValue,
            blurScale
    );

    public static int backgroundColor = ColorUtils2.adjustColor(
            0xFFA679FF,
            hdrValue,
            blurScale
    );

    public static int particleColor = ColorUtils2.adjustColor(
            0xFFFC6681,
            hdrValue,
            blurScale
    );

    public static int recycleColor = ColorUtils2.adjustColor(
            0xFFFE7E55,
            hdrValue,
            blurScale
    );

    public static float maxLength = 500;
}
