package com.torviria.widget.datepicker;

/** The layout of one month page of the calendar date picker. */
final class DisplayUtils {
    /**
     * Holds a layout id only and is never instantiated.
     */
    private DisplayUtils() {
    }

    static final int monthLayout = R.layout.vdatepicker_month;
}
