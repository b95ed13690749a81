package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The time picker's sizes, from the R that aapt generates.
 */
public final class DimenRes {
    public static int HOUR_PADDING_24 = R.dimen.time_picker_hour_padding_24;
    public static int UNIT_TEXT_SIZE = R.dimen.time_picker_unit_text_size;
    public static int AM_PM_TEXT_SIZE = R.dimen.time_picker_am_pm_text_size;
    public static int AM_PM_ITEM_SPACE = R.dimen.time_picker_am_pm_item_space;
    public static int ITEM_TEXT_SIZE = R.dimen.time_picker_item_text_size;

    // The outer padding of each of the two columns that VDatePicker2 shows when it hides one.
    public static int DIMEN_5 = R.dimen.date_picker_column_padding;
}
