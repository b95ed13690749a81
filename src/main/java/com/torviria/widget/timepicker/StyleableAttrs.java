package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The attribute the date picker reads: which picker it shows (pickerMode).
 */
public final class StyleableAttrs {
    /**
     * ATTR_PICKER_MODE is an index into this array for a TypedArray, not an attribute id.
     */
    public static int[] STYLEABLE_PICKER_SINGLE = R.styleable.VDatePickerAttrs;
    public static int ATTR_PICKER_MODE = R.styleable.VDatePickerAttrs_pickerMode;
}
