package resources;

/**
 * Styleable ids of the page indicator (VPageIndicatorImp).
 */
public final class StringRes2 {
    /**
     * Array for obtainStyledAttributes; every int below is a position in the returned TypedArray,
     * valid only with this array.
     */
    public static int[] PageIndicator = com.vivo.pay.R.styleable.VPageIndicator;
    /**
     * Resource names follow VPageIndicator_<attr>, so the XML attributes carry a vpi_ prefix, as
     * in vpi_orientation.
     */
    public static int orientation = com.vivo.pay.R.styleable.VPageIndicator_vpi_orientation;
    public static int viewPagerId = com.vivo.pay.R.styleable.VPageIndicator_vpi_view_pager_id;
    public static int viewPager2Id = com.vivo.pay.R.styleable.VPageIndicator_vpi_view_pager_2_id;
    public static int selectedPosition = com.vivo.pay.R.styleable.VPageIndicator_vpi_selected_position;
    /**
     * An index, not a page count; the count is read from the TypedArray at this index.
     */
    public static int count = com.vivo.pay.R.styleable.VPageIndicator_vpi_count;
    /**
     * Shares its name with ApiConfig.radius, a dimension id; both are ints, so the compiler does
     * not catch a mix-up.
     */
    public static int radius = com.vivo.pay.R.styleable.VPageIndicator_vpi_radius;
    public static int indicatorSpacing = com.vivo.pay.R.styleable.VPageIndicator_vpi_indicator_spacing;
    public static int followRtl = com.vivo.pay.R.styleable.VPageIndicator_vpi_follow_rtl;
    public static int strokeWidth = com.vivo.pay.R.styleable.VPageIndicator_vpi_stroke_width;
    public static int scaleFactor = com.vivo.pay.R.styleable.VPageIndicator_vpi_scale_factor;
    public static int indicatorPaddingStartEnd = com.vivo.pay.R.styleable.VPageIndicator_vpi_indicator_padding_start_end;
    public static int indicatorPaddingTopBottom = com.vivo.pay.R.styleable.VPageIndicator_vpi_indicator_padding_top_bottom;
    public static int indicatorHotPaddingStartEnd = com.vivo.pay.R.styleable.VPageIndicator_vpi_indicator_hot_padding_start_end;
    public static int indicatorHotPaddingTopBottom = com.vivo.pay.R.styleable.VPageIndicator_vpi_indicator_hot_padding_top_bottom;
    public static int indicatorLongClickCorner = com.vivo.pay.R.styleable.VPageIndicator_vpi_indicator_long_click_corner;
    public static int colorType = com.vivo.pay.R.styleable.VPageIndicator_vpi_color_type;
    public static int customSelectedColorId = com.vivo.pay.R.styleable.VPageIndicator_vpi_custom_selected_color_id;
    public static int customUnselectedColorId = com.vivo.pay.R.styleable.VPageIndicator_vpi_custom_unselected_color_id;
    public static int customLongClickBgColorId = com.vivo.pay.R.styleable.VPageIndicator_vpi_custom_long_click_bg_color_id;
    public static int themeSelectedIcon = com.vivo.pay.R.styleable.VPageIndicator_vpi_theme_selected_icon;
    public static int themeUnselectedIcon = com.vivo.pay.R.styleable.VPageIndicator_vpi_theme_unselected_icon;
    public static int animationDuration = com.vivo.pay.R.styleable.VPageIndicator_vpi_animation_duration;
    public static int animationType = com.vivo.pay.R.styleable.VPageIndicator_vpi_animation_type;
    // the number indicator (VPageIndicatorNumber) reads these with the ones above
    public static int reverseText = com.vivo.pay.R.styleable.VPageIndicator_vpi_reverse_text;
    public static int textColor = com.vivo.pay.R.styleable.VPageIndicator_vpi_text_color;
}
