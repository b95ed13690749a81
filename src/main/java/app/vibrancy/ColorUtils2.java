/*
 * Per-channel ARGB adjustments that keep alpha. Brightness applies a power curve, saturation
 * blends each channel with its Rec. 601 luma, and adjustColor does brightness first, then
 * saturation. Each channel is clamped to 0–255 and the result is logged.
 */
package app.vibrancy;

import android.graphics.Color;

import app.debug.Logger;

public class ColorUtils2 {
    private static final float[] lumaWeights = {0.299f, 0.587f, 0.114f};

    public static String formatArgb(int argb) {
        return String.format("#%08X", argb);
    }

    public static int adjustBrightness(int argb, float brightness) {
        int alpha = Color.alpha(argb);
        int red = Color.red(argb);
        int green = Color.green(argb);
        int blue = Color.blue(argb);
        // Used as an exponent on each 0–1 channel. Brightness 0 gives 1 and changes nothing, while
        // brightness 100 gives about 0.617, lifting channel 128 to about 167. Channels 0 and 255
        // never move.
        double brightnessFactor = 1.0f / (0.0062f * brightness + 1.0f);
        float r = (float) Math.pow(red / 255.0f, brightnessFactor);
        float g = (float) Math.pow(green / 255.0f, brightnessFactor);
        float b = (float) Math.pow(blue / 255.0f, brightnessFactor);
        int processedRed = Math.round(Math.max(0.0f, Math.min(1.0f, r)) * 255.0f);
        int processedGreen = Math.round(Math.max(0.0f, Math.min(1.0f, g)) * 255.0f);
        int processedBlue = Math.round(Math.max(0.0f, Math.min(1.0f, b)) * 255.0f);
        Logger.debug("ColorUtils", "processBrightness: " + formatArgb(Color.argb(alpha, processedRed, processedGreen, processedBlue)));
        return Color.argb(alpha, processedRed, processedGreen, processedBlue);
    }

    public static int adjustColor(int argb, float saturation, float brightness) {
        return adjustSaturation(adjustBrightness(argb, brightness), saturation);
    }

    public static int adjustSaturation(int argb, float saturation) {
        int alpha = Color.alpha(argb);
        int red = Color.red(argb);
        int green = Color.green(argb);
        int blue = Color.blue(argb);
        float r = red / 255.0f;
        float g = green / 255.0f;
        float b = blue / 255.0f;
        // Luma is pre-scaled by (1 − s), so each channel becomes L(1 − s) + c·s: s = 1 keeps the
        // colour and s = 0 gives grey. For pure red at s = 0.5, red becomes 0.6495 (166) and green
        // and blue 0.1495 (38).
        float luminance = (r * lumaWeights[0] + g * lumaWeights[1] + b * lumaWeights[2]) * (1 - saturation);
        int processedRed = Math.round(Math.max(0.0f, Math.min(1.0f, luminance + r * saturation)) * 255.0f);
        int processedGreen = Math.round(Math.max(0.0f, Math.min(1.0f, luminance + g * saturation)) * 255.0f);
        int processedBlue = Math.round(Math.max(0.0f, Math.min(1.0f, luminance + b * saturation)) * 255.0f);
        Logger.debug("ColorUtils", "processSaturation: " + formatArgb(Color.argb(alpha, processedRed, processedGreen, processedBlue)));
        return Color.argb(alpha, processedRed, processedGreen, processedBlue);
    }
}
