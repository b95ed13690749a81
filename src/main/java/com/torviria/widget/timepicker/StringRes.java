package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The units after the time picker's hour and minute wheels.
 */
public final class StringRes {
    /**
     * These are string resource ids. Each resolves to the unit text for the current locale.
     */
    public static int HOUR_UNIT = R.string.time_picker_hour_unit;
    public static int MINUTE_UNIT = R.string.time_picker_minute_unit;
}
