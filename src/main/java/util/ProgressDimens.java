package util;

import android.content.Context;

import com.vivo.pay.R;

/**
 * Size, stroke width and padding of the circular pull progress.
 */
public final class ProgressDimens {
    private ProgressDimens() {
    }

    /**
     * Same resource as IdRes2.getProgressSize; changing that dimension changes both.
     */
    public static int getSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_size);
    }

    /**
     * Each call reads Resources again; nothing is cached here.
     */
    public static int getStrokeWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_stroke_width);
    }

    public static int getPadding(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_padding);
    }
}
