package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The number picker's accessibility role, from the R that aapt generates.
 */
public final class TimePickerString {
    /**
     * This is a string resource id that accessibility reads as the picker's role.
     */
    public static int picker_role_description = R.string.picker_role_description;
}
