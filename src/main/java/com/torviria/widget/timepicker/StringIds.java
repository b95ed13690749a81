package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The units after the date picker's day and month wheels.
 */
public final class StringIds {
    /**
     * These are string resource ids, not text. Resolving them through a context gives the current
     * locale.
     */
    public static int DAY_UNIT = R.string.day_unit;
    public static int MONTH_UNIT = R.string.month_unit;
}
