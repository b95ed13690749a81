package util;

import android.content.Context;

import com.vivo.pay.R;

/**
 * Sizes of the classics refresh header and footer: the content's least height and side padding,
 * and the side of the square that the progress, circular progress and arrow share.
 */
public final class IdRes2 {
    private IdRes2() {
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and turns any nonzero size into at least 1 px.
     */
    public static int getContentMinHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_content_min_height);
    }

    public static int getContentPaddingHorizontal(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_content_padding_horizontal);
    }

    /**
     * Same dimension as ProgressDimens.getSize, so both always return one value.
     */
    public static int getProgressSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_size);
    }
}
