package resources;

/**
 * Colour resource ids of the page indicator.
 */
public final class PayCallbacks {
    /**
     * These are resource ids, not colour values; a colour comes from resolving the id against
     * Resources.
     */
    public static int colorType0Selected = com.vivo.pay.R.color.page_indicator_color_type_0_selected;
    public static int colorType0Unselected = com.vivo.pay.R.color.page_indicator_color_type_0_unselected;
    public static int colorType1Selected = com.vivo.pay.R.color.page_indicator_color_type_1_selected;
    public static int colorType1Unselected = com.vivo.pay.R.color.page_indicator_color_type_1_unselected;
    public static int longClickBgColor = com.vivo.pay.R.color.page_indicator_long_click_bg_color;
    public static int defaultTextColor = com.vivo.pay.R.color.page_indicator_number_text_color;
}
