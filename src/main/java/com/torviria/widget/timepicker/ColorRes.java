package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The time picker's title colour, on a ram-less screen and elsewhere.
 */
public final class ColorRes {
    public static int TITLE_TEXT_RAM_LESS = R.color.time_picker_title_ram_less;
    public static int TITLE_TEXT_DEFAULT = R.color.time_picker_title;

    // The selected and unselected colours of a tab's text and underline.
    public static int COLOR_2 = R.color.tab_selector_text_color;
}
