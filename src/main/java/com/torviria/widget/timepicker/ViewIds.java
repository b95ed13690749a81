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
}
