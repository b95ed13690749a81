package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The time picker's title colour, on a ram-less screen and elsewhere.
 */
public final class ColorRes {
    /**
     * These are colour resource ids, not colours. They have to be resolved through a context.
     */
    public static int TITLE_TEXT_RAM_LESS = R.color.time_picker_title_ram_less;
    public static int TITLE_TEXT_DEFAULT = R.color.time_picker_title;
}
