package com.torviria.widget.datepicker;

/** The views of one month page. */
final class CalendarIds {
    /**
     * Holds ids only and is never instantiated.
     */
    private CalendarIds() {
    }

    static final int monthTitleId = R.id.month_title;
    static final int monthGridId = R.id.mtrl_calendar_days;
}
