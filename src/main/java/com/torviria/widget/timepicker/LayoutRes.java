package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The time picker's layout; the overseas form with its title uses the same one.
 */
public final class LayoutRes {
    public static int TIME_PICKER = R.layout.vigour_time_picker;
    public static int TIME_PICKER_NEW = R.layout.vigour_time_picker;

    // The layout of the date picker that can hide a column (VDatePicker2): the date picker's columns.
    public static int LAYOUT_1 = R.layout.wallet_custom_date_picker;
    // The lunar date picker's year, month and day wheels.
    public static int LAYOUT_3 = R.layout.vlunar_date_picker;
}
