package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The number picker's default text colours, from the R that aapt generates.
 */
public final class TimePickerColor {
    /**
     * These are selected-text and item-text colours by rom style and market. Not every suffix
     * exists for both; style15 and os5_overseas are item colours only.
     */
    public static int picker_selected_color = R.color.picker_selected_color;
    public static int picker_selected_color_style16 = R.color.picker_selected_color_style16;
    public static int picker_selected_color_overseas = R.color.picker_selected_color_overseas;
    public static int picker_selected_color_os6_overseas = R.color.picker_selected_color_os6_overseas;
    public static int picker_selected_color_ramless = R.color.picker_selected_color_ramless;
    public static int picker_item_color = R.color.picker_item_color;
    public static int picker_item_color_style15 = R.color.picker_item_color_style15;
    public static int picker_item_color_style16 = R.color.picker_item_color_style16;
    public static int picker_item_color_overseas = R.color.picker_item_color_overseas;
    public static int picker_item_color_os5_overseas = R.color.picker_item_color_os5_overseas;
    public static int picker_item_color_os6_overseas = R.color.picker_item_color_os6_overseas;
}
