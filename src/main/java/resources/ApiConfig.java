package resources;

/**
 * Dimension resource ids of the page indicator.
 */
public final class ApiConfig {
    /**
     * Dimension ids, plain ints like the styleable indices of the same names in
     * resources.StringRes2; the compiler does not catch one passed for the other.
     */
    public static int radius = com.vivo.pay.R.dimen.page_indicator_radius;
    public static int indicatorSpacing = com.vivo.pay.R.dimen.page_indicator_indicator_spacing;
    public static int strokeWidth = com.vivo.pay.R.dimen.page_indicator_stroke_width;
    public static int indicatorPaddingStartEnd = com.vivo.pay.R.dimen.page_indicator_indicator_padding_start_end;
    public static int indicatorPaddingTopBottom = com.vivo.pay.R.dimen.page_indicator_indicator_padding_top_bottom;
    public static int indicatorHotPaddingStartEnd = com.vivo.pay.R.dimen.page_indicator_indicator_hot_padding_start_end;
    public static int indicatorHotPaddingTopBottom = com.vivo.pay.R.dimen.page_indicator_indicator_hot_padding_top_bottom;
    public static int indicatorLongClickCorner = com.vivo.pay.R.dimen.page_indicator_indicator_long_click_corner;
}
