/*
 * Holds five colour stops and flattens them into float arrays: position and radius per stop, RGBA
 * in 0–1 from each stop's color and from its alpha field, and a clear colour. rotateStops turns
 * each stop's position about (0.5, 0.5) and refills the arrays. The getters hand out these same
 * arrays, so values a caller already holds change on the next rotateStops.
 */
package app.vibrancy;

import android.graphics.Color;

import androidx.annotation.NonNull;

import app.colorball.NodeStyle;

public class EffectPalette {
    private final NodeStyle[] colorStops = new NodeStyle[]{
            new NodeStyle(0.0f, 0.3f, 1.0f, 0xFF5ED8FF, 0),
            new NodeStyle(0.0f, 1.0f, 0.9f, 0xFF4F5FFA, 0),
            new NodeStyle(1.0f, 0.8f, 0.9f, 0xFFEF6A68, 0),
            new NodeStyle(1.0f, 0.5f, 0.9f, 0xFFEAB36E),
            new NodeStyle(1.0f, 0.25f, 0.7f, 0xFF4F5FFA)
    };

    private int state = 1;

    /**
     * Laid out per stop: x at 3i, y at 3i + 1, radius at 3i + 2.
     */
    private final float[] stopCoords = new float[15]; // 5 px 5 py 5 pr
    /**
     * Stop i fills 4i to 4i + 3 in R, G, B, A order, not the int's A, R, G, B; 0xFF5ED8FF becomes
     * about 0.369, 0.847, 1.0, 1.0.
     */
    private final float[] colors = new float[20];// 5 colors
    private final float[] secondaryColors = new float[20];// 5 colors of secondary
    private final float[] clearColor = new float[4]; // 1 clear color

    public EffectPalette() {
        fillArrays();
    }

    private void fillArrays() {
        for (int i = 0; i < 5; i++) {
            stopCoords[i * 3] = colorStops[i].x;
            stopCoords[i * 3 + 1] = colorStops[i].y;
            stopCoords[i * 3 + 2] = colorStops[i].radius;
            colors[i * 4] = Color.red(colorStops[i].color) / 255f;
            colors[i * 4 + 1] = Color.green(colorStops[i].color) / 255f;
            colors[i * 4 + 2] = Color.blue(colorStops[i].color) / 255f;
            colors[i * 4 + 3] = Color.alpha(colorStops[i].color) / 255f;
            // The alpha field is read as a packed ARGB int, so a stop whose alpha is 0 gives
            // transparent black here.
            secondaryColors[i * 4] = Color.red(colorStops[i].alpha) / 255f;
            secondaryColors[i * 4 + 1] = Color.green(colorStops[i].alpha) / 255f;
            secondaryColors[i * 4 + 2] = Color.blue(colorStops[i].alpha) / 255f;
            secondaryColors[i * 4 + 3] = Color.alpha(colorStops[i].alpha) / 255f;
        }
        // Transparent black: all four components come out 0.
        clearColor[0] = Color.red(0x00000000) / 255f;
        clearColor[1] = Color.green(0x00000000) / 255f;
        clearColor[2] = Color.blue(0x00000000) / 255f;
        clearColor[3] = Color.alpha(0x00000000) / 255f;
    }

    /**
     * angle is in degrees and is converted with toRadians; the result is a new array.
     */
    private float[] rotateAround(float x, float y, float centerX, float centerY, float angle) {
        float newX = (float) (Math.cos(Math.toRadians(angle)) * (x - centerX) - Math.sin(Math.toRadians(angle)) * (y - centerY) + centerX);
        float newY = (float) (Math.sin(Math.toRadians(angle)) * (x - centerX) + Math.cos(Math.toRadians(angle)) * (y - centerY) + centerY);
        return new float[]{newX, newY};
    }

    @NonNull
    public float[] getClearColor() {
        return clearColor;
    }

    @NonNull
    public float[] getColors() {
        return colors;
    }

    @NonNull
    public float[] getSecondaryColors() {
        return secondaryColors;
    }

    @NonNull
    public float[] getStopCoords() {
        return stopCoords;
    }

    /**
     * Stop 1 turns 0.5° per call and the rest turn 1°, so stop 1 drifts against the others. Turns
     * accumulate in the stops, and radius is untouched. fillArrays must follow, because the arrays
     * hold copies of the stop values.
     */
    public void rotateStops() {
        float[] p0 = rotateAround(colorStops[0].x, colorStops[0].y, 0.5f, 0.5f, 1.0f);
        colorStops[0].x = p0[0];
        colorStops[0].y = p0[1];
        float[] p1 = rotateAround(colorStops[1].x, colorStops[1].y, 0.5f, 0.5f, 0.5f);
        colorStops[1].x = p1[0];
        colorStops[1].y = p1[1];
        float[] p2 = rotateAround(colorStops[2].x, colorStops[2].y, 0.5f, 0.5f, 1.0f);
        colorStops[2].x = p2[0];
        colorStops[2].y = p2[1];
        float[] p3 = rotateAround(colorStops[3].x, colorStops[3].y, 0.5f, 0.5f, 1.0f);
        colorStops[3].x = p3[0];
        colorStops[3].y = p3[1];
        float[] p4 = rotateAround(colorStops[4].x, colorStops[4].y, 0.5f, 0.5f, 1.0f);
        colorStops[4].x = p4[0];
        colorStops[4].y = p4[1];
        fillArrays();
    }
}
