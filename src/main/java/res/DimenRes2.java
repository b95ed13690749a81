package res;

import com.vivo.pay.R;

/**
 * Text sizes of the wheel picker, read by name.
 */
public final class DimenRes2 {
    public static int wheel_scroll_item_text_size = R.dimen.wheel_scroll_item_text_size;
    public static int wheel_outer_text_size = R.dimen.wheel_outer_text_size;
    public static int wheel_selected_item_text_size = R.dimen.wheel_selected_item_text_size;
    public static int wheel_select_pick_text_size = R.dimen.wheel_select_pick_text_size;
}
