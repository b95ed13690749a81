package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The units after the time picker's hour and minute wheels.
 */
public final class StringRes {
    public static int HOUR_UNIT = R.string.time_picker_hour_unit;
    public static int MINUTE_UNIT = R.string.time_picker_minute_unit;

    // What accessibility reads of a tab: selected (STRING_9), or the action to select it (STRING_1).
    public static int STRING_1 = R.string.tab_selector_select;
    public static int STRING_9 = R.string.tab_selector_selected;
    // The lunar date picker's units: the leap-month mark (STRING_5), month (STRING_6), year (STRING_8).
    public static int STRING_5 = R.string.vlunar_leap_month;
    public static int STRING_6 = R.string.vlunar_month;
    public static int STRING_8 = R.string.vlunar_year;
}
