package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The selected and unselected colours of a tab's text and underline.
 */
public final class ColorRes2 {
    /**
     * One resource id covers both states, so it is resolved as a colour state list.
     */
    public static int COLOR_2 = R.color.tab_selector_text_color;
}
