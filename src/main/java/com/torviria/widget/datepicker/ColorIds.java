package com.torviria.widget.datepicker;

/** Colours of the drop button, the day cells and the number picker. */
final class ColorIds {
    private ColorIds() {
    }

    /**
     * normalColorRes and activeColorRes are the drop button's two states.
     */
    static final int normalColorRes = R.color.torviria_vdatepicker_drop_normal_color;
    static final int activeColorRes = R.color.torviria_vdatepicker_drop_active_color;
    static final int defaultFillColorRes = R.color.torviria_vdatepicker_default_fill_color;
    /**
     * Two separate stroke resources, light and dark; which applies is chosen where they are read.
     */
    static final int strokeColorLightRes = R.color.torviria_vdatepicker_stroke_color_light;
    static final int strokeColorDarkRes = R.color.torviria_vdatepicker_stroke_color_dark;
    static final int textColorRes = R.color.torviria_vdatepicker_text_color;
    /**
     * itemColor has Overseas, Vos and Vos6 variants; selectedItemColor has those and a RamLess one
     * too.
     */
    static final int itemColor = R.color.torviria_vnumberpicker_item_color;
    static final int itemColorOverseas = R.color.torviria_vnumberpicker_item_color_overseas;
    static final int itemColorVos = R.color.torviria_vnumberpicker_item_color_vos;
    static final int pickerTextColor = R.color.torviria_vnumberpicker_text_color;
    static final int selectedItemColor = R.color.torviria_vnumberpicker_selected_item_color;
    static final int selectedItemColorOverseas = R.color.torviria_vnumberpicker_selected_item_color_overseas;
    static final int selectedItemColorRamLess = R.color.torviria_vnumberpicker_selected_item_color_ramless;
    static final int selectedItemColorVos = R.color.torviria_vnumberpicker_selected_item_color_vos;
    static final int itemColorVos6 = R.color.torviria_vnumberpicker_item_color_vos6;
    static final int selectedItemColorVos6 = R.color.torviria_vnumberpicker_selected_item_color_vos6;
}
