package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The number picker's default spacings, from the R that aapt generates.
 */
public final class TimePickerDimen {
    /**
     * These are dimension resource ids, resolved to pixels against the picker's resources.
     */
    public static int picker_item_space = R.dimen.picker_item_space;
    public static int picker_indicator_size = R.dimen.picker_indicator_size;
    public static int picker_unit_text_gap = R.dimen.picker_unit_text_gap;
    public static int picker_string_text_gap = R.dimen.picker_string_text_gap;
}
