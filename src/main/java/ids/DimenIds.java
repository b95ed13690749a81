/*
 * Holds dimension resource ids in mutable static ints. The first four are fixed literal numbers,
 * and the rest are copied from the app's generated R.dimen class when this class initializes. The
 * fields are not final, so a reader gets whatever value the field holds at that moment, and any
 * code may reassign one.
 */
package ids;

public final class DimenIds {
    /**
     * These four are consecutive literal numbers rather than R references, so they match their
     * resources only while the resource table assigns exactly these values.
     */
    public static int marginSmall = 0x7f06066a;
    public static int marginMedium = 0x7f06066b;
    public static int marginLarge = 0x7f06066c;
    public static int marginXLarge = 0x7f06066d;

    // the pop push bar's sizes
    public static int torviria_custom_base_pop_push_margin_bottom = com.vivo.pay.R.dimen.torviria_custom_base_pop_push_margin_bottom;
    /**
     * Like every field below it, this is read from R when the class initializes, so it follows the
     * resource table whenever that table is rebuilt.
     */
    public static int torviria_radius_system = com.vivo.pay.R.dimen.torviria_radius_system;
    public static int cornerRadius = com.vivo.pay.R.dimen.torviria_pop_push_corner_radius;
    public static int maxWidth = com.vivo.pay.R.dimen.torviria_pop_push_max_width;
    public static int popWidthTablet = com.vivo.pay.R.dimen.torviria_pop_push_width_tablet;
    public static int horizontalMargin = com.vivo.pay.R.dimen.torviria_pop_push_horizontal_margin;
    public static int compactPadding = com.vivo.pay.R.dimen.torviria_pop_push_button_compact_padding;
    /**
     * The three button minimum widths are separate resources: a default one and two whose names
     * carry font levels 4 and 5.
     */
    public static int minWidth = com.vivo.pay.R.dimen.torviria_pop_push_button_min_width;
    public static int minWidthDefault = com.vivo.pay.R.dimen.torviria_pop_push_button_min_width_default;
    public static int minWidthFontLevel4 = com.vivo.pay.R.dimen.torviria_pop_push_button_min_width_font_level4;
    public static int minWidthFontLevel5 = com.vivo.pay.R.dimen.torviria_pop_push_button_min_width_font_level5;

    // SettingItemView's text column heights (two lines, one line) and its right arrow icon's width and height.
    public static int dimenId06 = com.vivo.pay.R.dimen.setting_item_two_line_min_height;
    public static int dimenId07 = com.vivo.pay.R.dimen.setting_item_one_line_min_height;
    public static int dimenId08 = com.vivo.pay.R.dimen.setting_item_arrow_width;
    public static int dimenId01 = com.vivo.pay.R.dimen.setting_item_arrow_height;
}
