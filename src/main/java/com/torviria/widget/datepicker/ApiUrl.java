package com.torviria.widget.datepicker;

/** Colours of the calendar day cells by ROM generation. */
final class ApiUrl {
    private ApiUrl() {
    }

    static final int normalFillColor = R.color.torviria_vdatepicker_normal_fill_color;
    /**
     * The High fields hold the rom14 resources and the Low fields the rom13 ones; normal fill,
     * default text and neutral colour have one resource for both.
     */
    static final int strokeColorHigh = R.color.torviria_vdatepicker_stroke_color_rom14;
    static final int strokeColorLow = R.color.torviria_vdatepicker_stroke_color_rom13;
    static final int selectedFillColorHigh = R.color.torviria_vdatepicker_selected_fill_color_rom14;
    static final int selectedFillColorLow = R.color.torviria_vdatepicker_selected_fill_color_rom13;
    static final int selectedTextColorHigh = R.color.torviria_vdatepicker_selected_text_color_rom14;
    static final int selectedTextColorLow = R.color.torviria_vdatepicker_selected_text_color_rom13;
    static final int defaultTextColor = R.color.torviria_vdatepicker_default_text_color;
    static final int neutralColor = R.color.torviria_vdatepicker_neutral_color;
}
