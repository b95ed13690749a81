package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The colours of the tabs' text when the theme gives none.
 */
public final class PickerColors {
    /**
     * It is the same resource as ColorRes2.COLOR_2, so both defaults change together.
     */
    public static int TAB_TEXT_COLOR = R.color.tab_selector_text_color;
}
