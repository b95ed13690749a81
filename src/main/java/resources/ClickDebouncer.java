package resources;

/**
 * Drawable resource ids of the page indicator's dots.
 */
public final class ClickDebouncer {
    /**
     * Only colour types 0 and 1 have dot drawables, each a selected and unselected pair, matching
     * the PayCallbacks colours.
     */
    public static int colorType0SelectedIcon = com.vivo.pay.R.drawable.page_indicator_color_type_0_selected_icon;
    public static int colorType0UnselectedIcon = com.vivo.pay.R.drawable.page_indicator_color_type_0_unselected_icon;
    public static int colorType1SelectedIcon = com.vivo.pay.R.drawable.page_indicator_color_type_1_selected_icon;
    public static int colorType1UnselectedIcon = com.vivo.pay.R.drawable.page_indicator_color_type_1_unselected_icon;
}
