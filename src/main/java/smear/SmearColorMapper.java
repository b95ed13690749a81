/*
 * Turns a distance along a smear path into an ARGB color. Trail colors move through five
 * configured colors in a band that runs forward and then back, and their alpha rises past the head
 * position. Head colors are white, with alpha rising over the last stretch of drawn length. The
 * constructor copies every value from SmearParams once, so later changes to them need a new
 * mapper.
 */
package smear;

import android.graphics.Color;

import effect.SmearParams;

public class SmearColorMapper {
    private SmearParams params;
    private int colorStart;
    private int colorMid1;
    private int colorMid2;
    private int colorMid3;
    private int colorEnd;
    private int period;
    private float fadeRatio;
    private float density;

    public SmearColorMapper(SmearParams params, float density) {
        this.params = params;
        this.density = density;
        period = toPx(params.maxColorLength);
        colorStart = params.colorPathColor1;
        colorMid1 = params.colorPathColor2;
        colorMid2 = params.colorPathColor3;
        colorMid3 = params.colorPathColor4;
        colorEnd = params.colorPathColor5;
        fadeRatio = params.tailAlphaRadio;
    }

    /**
     * Rounds dp to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
     * is 27.5 + 0.5, which truncates to 28.
     */
    private int toPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Clamps progress to 0..1 and splits it into four equal segments; e.g. 0.6 falls in the third,
     * with local progress (0.6 - 0.5) / 0.25 = 0.4 from colorMid2 toward colorMid3, and exactly
     * 1.0 gives colorEnd.
     */
    private int interpolateColor(float progress) {
        progress = Math.max(0.0f, Math.min(1.0f, progress));

        // 5色渐变分段：每段25%的长度
        if (progress < 0.25f) {
            // 第一段：colorStart → colorMid1
            float localProgress = progress / 0.25f;
            return blendColors(colorStart, colorMid1, localProgress);
        } else if (progress < 0.5f) {
            // 第二段：colorMid1 → colorMid2  
            float localProgress = (progress - 0.25f) / 0.25f;
            return blendColors(colorMid1, colorMid2, localProgress);
        } else if (progress < 0.75f) {
            // 第三段：colorMid2 → colorMid3
            float localProgress = (progress - 0.5f) / 0.25f;
            return blendColors(colorMid2, colorMid3, localProgress);
        } else {
            // 第四段：colorMid3 → colorEnd
            float localProgress = (progress - 0.75f) / 0.25f;
            return blendColors(colorMid3, colorEnd, localProgress);
        }
    }

    /**
     * Each channel is interpolated linearly and truncated, so halfway between alpha 0 and 255
     * gives 127.
     */
    private int blendColors(int color1, int color2, float progress) {
        int a = Color.alpha(color1);
        int r = Color.red(color1);
        int g = Color.green(color1);
        int b = Color.blue(color1);

        int a2 = Color.alpha(color2);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);

        int blendedA = (int) (a + (a2 - a) * progress);
        int blendedR = (int) (r + (r2 - r) * progress);
        int blendedG = (int) (g + (g2 - g) * progress);
        int blendedB = (int) (b + (b2 - b) * progress);

        return Color.argb(blendedA, blendedR, blendedG, blendedB);
    }

    public int getTrailColor(float currentProgress, float headProgress, float drawnLength) {
        if (drawnLength <= 0) {
            return colorStart;
        }

        // Odd periods run the gradient backwards so colors bounce instead of jumping back to
        // colorStart; with period 200, progress 450 is period 2 at 0.25, while 250 is period 1 and
        // becomes 1 - 0.25 = 0.75.
        int periodIndex = (int) Math.floor(currentProgress / period);
        float positionInPeriod = currentProgress % period;
        float progress = positionInPeriod / (float) period;
        if (periodIndex % 2 == 1) {
            progress = 1.0f - progress;
        }

        int baseColor = interpolateColor(progress);
        // Alpha stays 0 behind the head, when nothing is drawn past it, or when fadeRatio is not
        // positive.
        int alpha = 0;

        if (currentProgress >= headProgress) {
            float visibleLength = drawnLength - headProgress;
            if (visibleLength > 0 && fadeRatio > 0) {
                // E.g. head 100, drawnLength 500 and ratio 0.5 give fadeEnd 300, so progress 200
                // yields (100 / 200) * 255 = 127.
                float fadeEndProgress = visibleLength * fadeRatio + headProgress;

                if (currentProgress <= headProgress) {
                    alpha = 0;
                } else if (currentProgress >= fadeEndProgress) {
                    alpha = 255;
                } else {
                    float fadeProgress = (currentProgress - headProgress) / (fadeEndProgress - headProgress);
                    alpha = (int) (fadeProgress * 255);
                }
            }
        }

        return Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    /**
     * Alpha ramps from 0 at totalProgress - headFadeLength to 255 at totalProgress; a zero fade
     * length makes it a step, and a non-positive total returns opaque white.
     */
    public int getHeadColor(float currentProgress, float headFadeLength, float totalProgress) {
        if (totalProgress <= 0) {
            return Color.WHITE;
        }

        float fadeStart = totalProgress - headFadeLength;
        float fadeProgress = 0f;

        if (currentProgress <= fadeStart) {
            fadeProgress = 0.0f;
        } else if (currentProgress >= totalProgress) {
            fadeProgress = 1.0f;
        } else {
            fadeProgress = (currentProgress - fadeStart) / (totalProgress - fadeStart);
        }

        int alpha = (int) (fadeProgress * 255);
        return Color.argb(alpha, 255, 255, 255); // 白色，不同alpha值
    }
}
