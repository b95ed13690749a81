package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The attributes VScrollNumberPicker reads, from the R that aapt generates.
 */
public final class TimePickerStyleable {
    /**
     * This array goes to obtainStyledAttributes. Each constant below is an index into it, not an
     * attribute id, and is valid only for a TypedArray obtained with this array.
     */
    public static int[] VScrollNumberPicker = R.styleable.VScrollNumberPicker;
    public static int VScrollNumberPicker_atmospheric = R.styleable.VScrollNumberPicker_atmospheric;
    public static int VScrollNumberPicker_changeTextSize = R.styleable.VScrollNumberPicker_changeTextSize;
    public static int VScrollNumberPicker_curtain = R.styleable.VScrollNumberPicker_curtain;
    public static int VScrollNumberPicker_curtainColor = R.styleable.VScrollNumberPicker_curtainColor;
    public static int VScrollNumberPicker_curved = R.styleable.VScrollNumberPicker_curved;
    public static int VScrollNumberPicker_cyclic = R.styleable.VScrollNumberPicker_cyclic;
    /**
     * This names an array resource, such as TimePickerArray.picker_default_data, which is the data
     * shown before the app sets its own.
     */
    public static int VScrollNumberPicker_data = R.styleable.VScrollNumberPicker_data;
    public static int VScrollNumberPicker_defaultGlobalColor = R.styleable.VScrollNumberPicker_defaultGlobalColor;
    public static int VScrollNumberPicker_indicator = R.styleable.VScrollNumberPicker_indicator;
    public static int VScrollNumberPicker_indicatorColor = R.styleable.VScrollNumberPicker_indicatorColor;
    public static int VScrollNumberPicker_indicatorSize = R.styleable.VScrollNumberPicker_indicatorSize;
    public static int VScrollNumberPicker_itemAlign = R.styleable.VScrollNumberPicker_itemAlign;
    /**
     * itemSpace, indicatorSize, unitTextGap and stringTextGap have their default values in
     * TimePickerDimen.
     */
    public static int VScrollNumberPicker_itemSpace = R.styleable.VScrollNumberPicker_itemSpace;
    /**
     * The text colour attributes have their default values in TimePickerColor.
     */
    public static int VScrollNumberPicker_itemTextColor = R.styleable.VScrollNumberPicker_itemTextColor;
    public static int VScrollNumberPicker_itemTextSize = R.styleable.VScrollNumberPicker_itemTextSize;
    public static int VScrollNumberPicker_maximumWidthText = R.styleable.VScrollNumberPicker_maximumWidthText;
    public static int VScrollNumberPicker_maximumWidthTextPosition = R.styleable.VScrollNumberPicker_maximumWidthTextPosition;
    public static int VScrollNumberPicker_sameWidth = R.styleable.VScrollNumberPicker_sameWidth;
    public static int VScrollNumberPicker_selectedItemPosition = R.styleable.VScrollNumberPicker_selectedItemPosition;
    public static int VScrollNumberPicker_selectedItemTextColor = R.styleable.VScrollNumberPicker_selectedItemTextColor;
    public static int VScrollNumberPicker_stringTextGap = R.styleable.VScrollNumberPicker_stringTextGap;
    public static int VScrollNumberPicker_stringTextSize = R.styleable.VScrollNumberPicker_stringTextSize;
    public static int VScrollNumberPicker_textSizeLimit = R.styleable.VScrollNumberPicker_textSizeLimit;
    public static int VScrollNumberPicker_unitTextColor = R.styleable.VScrollNumberPicker_unitTextColor;
    public static int VScrollNumberPicker_unitTextGap = R.styleable.VScrollNumberPicker_unitTextGap;
    public static int VScrollNumberPicker_unitTextSize = R.styleable.VScrollNumberPicker_unitTextSize;
    public static int VScrollNumberPicker_visibleItemCount = R.styleable.VScrollNumberPicker_visibleItemCount;
}
