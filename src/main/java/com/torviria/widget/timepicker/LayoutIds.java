package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The date picker's layout: its year, month and day wheels, each in its own column.
 */
public final class LayoutIds {
    /**
     * This is a layout resource id. LayoutRes2.LAYOUT_1 names the same layout.
     */
    public static int DATE_PICKER = R.layout.wallet_custom_date_picker;
}
