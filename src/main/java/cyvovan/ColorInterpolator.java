/*
 * Blends two colors in HSV space. Callers set the start and end colors, call interpolate with a
 * progress fraction, then read the blended color from toColor, which reads the shared currentHsv
 * array.
 */
package cyvovan;

import android.graphics.Color;

public class ColorInterpolator {

    public float[] fromHsv = new float[3];
    public float[] toHsv = new float[3];
    public float[] currentHsv = new float[3];

    /**
     * <p>执行插值</p>
     *
     */
    public void interpolate(float progress) {
        // Each channel, hue included, moves linearly with no clamping, so progress 0 gives fromHsv
        // and 1 gives toHsv.
        currentHsv[0] = fromHsv[0] + (toHsv[0] - fromHsv[0]) * progress;
        currentHsv[1] = fromHsv[1] + (toHsv[1] - fromHsv[1]) * progress;
        currentHsv[2] = fromHsv[2] + (toHsv[2] - fromHsv[2]) * progress;
    }

    /**
     * <p>转成颜色值</p>
     *
     */
    public int toColor() {
        return Color.HSVToColor(currentHsv);
    }

    /**
     * <p>设置开始颜色值</p>
     *
     */
    public void setFromColor(int color) {
        Color.colorToHSV(color, fromHsv);
    }

    /**
     * <p>设置结束颜色值</p>
     *
     */
    public void setToColor(int color) {
        Color.colorToHSV(color, toHsv);
    }

}
