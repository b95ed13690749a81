package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The layout of the date picker that can hide a column (VDatePicker2): the date picker's columns.
 */
public final class LayoutRes2 {
    /**
     * It is the same layout as LayoutIds.DATE_PICKER, so both pickers share its columns.
     */
    public static int LAYOUT_1 = R.layout.wallet_custom_date_picker;
    // The lunar date picker's year, month and day wheels.
    public static int LAYOUT_3 = R.layout.vlunar_date_picker;
}
