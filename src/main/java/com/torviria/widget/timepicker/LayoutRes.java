package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The time picker's layout; the overseas form with its title uses the same one.
 */
public final class LayoutRes {
    /**
     * Both ids are one layout. Pointing either elsewhere separates the two forms.
     */
    public static int TIME_PICKER = R.layout.vigour_time_picker;
    public static int TIME_PICKER_NEW = R.layout.vigour_time_picker;
}
