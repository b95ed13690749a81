package com.torviria.widget.datepicker;

/** The styles of the day cells, one a kind of day. */
final class DatePickerStyles {
    private DatePickerStyles() {
    }

    /**
     * Numbered by kind: 1 plain day, 2 week, 3 selected, 4 holiday, 5 today, 6 outside, 7 lunar.
     */
    static final int resourceId1 = R.style.TorviriaVDatePicker_Day;
    static final int resourceId2 = R.style.TorviriaVDatePicker_Day_Week;
    static final int resourceId3 = R.style.TorviriaVDatePicker_Day_Selected;
    static final int resourceId4 = R.style.TorviriaVDatePicker_Day_Holiday;
    static final int resourceId5 = R.style.TorviriaVDatePicker_Day_Today;
    static final int resourceId6 = R.style.TorviriaVDatePicker_Day_Outside;
    static final int resourceId7 = R.style.TorviriaVDatePicker_Day_Lunar;
}
