package res;

import com.vivo.pay.R;

/**
 * Sizes of the list's loading ring (CommonListLoadingView), read by name.
 */
public final class DimenRes {
    public static int loadingViewSize = R.dimen.common_list_loading_view_size;
    public static int loadingViewRadius = R.dimen.common_list_loading_view_radius;
    public static int loadingViewStrokeWidth = R.dimen.common_list_loading_view_stroke_width;

    // Text sizes of the wheel picker, read by name.
    public static int wheel_scroll_item_text_size = R.dimen.wheel_scroll_item_text_size;
    public static int wheel_outer_text_size = R.dimen.wheel_outer_text_size;
    public static int wheel_selected_item_text_size = R.dimen.wheel_selected_item_text_size;
    public static int wheel_select_pick_text_size = R.dimen.wheel_select_pick_text_size;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int menuDrawablePadding = com.vivo.pay.R.dimen.service_menuDrawablePadding;
    public static int menuIconPadding = com.vivo.pay.R.dimen.service_menuIconPadding;
    public static int menuTextMaxLines = com.vivo.pay.R.dimen.service_menuTextMaxLines;
    public static int menuTextMinHeight = com.vivo.pay.R.dimen.service_menuTextMinHeight;
    public static int menuTextPadding = com.vivo.pay.R.dimen.service_menuTextPadding;
    public static int menuTextSize = com.vivo.pay.R.dimen.service_menuTextSize;
    public static int tip_icon_dimen = com.vivo.pay.R.dimen.service_tip_icon_dimen;
    public static int toolbar_height_without_margin = com.vivo.pay.R.dimen.toolbar_height_without_margin;

    // the number page indicator's views (VPageIndicatorNumber)
    public static int separatorId = com.vivo.pay.R.id.page_indicator_number_separator;
    public static int leftTextId = com.vivo.pay.R.id.page_indicator_number_left;
    public static int rightTextId = com.vivo.pay.R.id.page_indicator_number_right;
}
