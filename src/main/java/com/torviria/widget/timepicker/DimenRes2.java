package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The outer padding of each of the two columns that VDatePicker2 shows when it hides one.
 */
public final class DimenRes2 {
    /**
     * One value serves both shown columns, so they stay symmetric.
     */
    public static int DIMEN_5 = R.dimen.date_picker_column_padding;
}
