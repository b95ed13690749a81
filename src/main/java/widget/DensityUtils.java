package widget;

import android.content.Context;

/**
 * dp to pixel conversion for the tips popup (VTipsLayout, VTipsContainer).
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * For negative dp the cast rounds toward zero after adding 0.5: -1.3dp at density 2.0 gives
     * -2px.
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 1.3dp at density 2.0 gives 3px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same result as dpToPx.
     */
    public static int dipToPx(Context context, float dip) {
        return dpToPx(context, dip);
    }
}
