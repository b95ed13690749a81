package com.torviria.core.utils;

import android.graphics.Color;

/**
 * Color helpers of the widget library.
 */
public class VColorUtils {

    /** The gray level (0 to 255) of a color, by the usual luma weights. */
    public static double getColorGray(int color) {
        // Alpha is ignored. White gives 255; pure red gives about 76, which is 255 × 0.299.
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
    }
}
