package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The time picker's views, from the R that aapt generates.
 */
public final class ViewIds {
    public static int HOUR_PICKER = R.id.hour_picker;
    public static int MINUTE_PICKER = R.id.minute_picker;
    public static int AM_PM_PICKER = R.id.am_pm_picker;
    public static int AM_PM_LAYOUT = R.id.am_pm_layout;
    public static int TITLE_TEXT = R.id.title_text;

    // The date picker's wheels and their columns (layout wallet_custom_date_picker).
    public static int DAY_PICKER = R.id.day_picker;
    public static int MONTH_PICKER = R.id.month_picker;
    public static int YEAR_PICKER = R.id.year_picker;
    public static int VIEW_ID_4 = R.id.day_picker;
    public static int VIEW_ID_6 = R.id.month_picker;
    public static int VIEW_ID_8 = R.id.year_picker;
    public static int VIEW_ID_9 = R.id.year_layout;
    public static int VIEW_ID_1 = R.id.month_layout;
    public static int VIEW_ID_13 = R.id.day_layout;
}
