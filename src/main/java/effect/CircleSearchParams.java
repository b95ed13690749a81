/*
 * Holds the circle-search scene's colours as public statics: five base colours, each passed once
 * through ColorUtils2.adjustColor with hdrValue and blurScale, plus maxLength 300. The colours are
 * computed when the class initialises, so changing hdrValue or blurScale later leaves them
 * unchanged.
 */
package effect;

import app.vibrancy.ColorUtils2;

public class CircleSearchParams {
    public static float hdrValue = 1.6f;
    public static float blurScale = 4f;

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

    public static float maxLength = 300;
}
