package res;

import com.vivo.pay.R;

/**
 * Sizes of the list's loading ring (CommonListLoadingView), read by name.
 */
public final class DimenRes {
    public static int loadingViewSize = R.dimen.common_list_loading_view_size;
    /**
     * A separate resource from loadingViewSize; the radius is not derived from the size here.
     */
    public static int loadingViewRadius = R.dimen.common_list_loading_view_radius;
    public static int loadingViewStrokeWidth = R.dimen.common_list_loading_view_stroke_width;
}
