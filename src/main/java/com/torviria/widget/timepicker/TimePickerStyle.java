package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The number picker's styles by rom, from the R that aapt generates.
 */
public final class TimePickerStyle {
    /**
     * These are style resource ids. One of them is chosen by rom before the attributes are read.
     */
    public static int picker_style = R.style.picker_style;
    public static int picker_style_rom14 = R.style.picker_style_rom14;
    public static int picker_style_os6 = R.style.picker_style_os6;
}
