package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The number picker's data before the app sets its own, from the R that aapt generates.
 */
public final class TimePickerArray {
    /**
     * This is an array resource id. The array is read from resources only when it is needed.
     */
    public static int picker_default_data = R.array.picker_default_data;
    // The twelve lunar month names of the lunar date picker.
    public static int lunar_months = R.array.vlunar_month_names;
}
