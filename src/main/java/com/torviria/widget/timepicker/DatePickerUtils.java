package com.torviria.widget.timepicker;

import android.content.Context;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * Helpers of the time pickers.
 */
public final class DatePickerUtils {

    /**
     * This class holds static helpers only and is never instantiated.
     */
    private DatePickerUtils() {
    }

    /** The rom version the pickers style themselves by: the app's limit merged with the device's. */
    public static float getRomVersion(Context context) {
        return VRomVersionUtils.getMergedRomVersion(context);
    }

    /** The pixels of dp on the context's screen. */
    public static int dpToPx(Context context, int dp) {
        return VPixelUtils.dp2Px(context, dp);
    }

    /** The entry at index, or -1 when the array is null or too short. */
    public static int getArrayValue(int[] values, int index) {
        // Any index out of range, negatives included, gives -1 instead of throwing. A stored -1
        // looks the same as a miss.
        if (values == null || index < 0 || index >= values.length) {
            return -1;
        }
        return values[index];
    }
}
