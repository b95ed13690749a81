package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The attributes the tab selector reads: its tabs' width and text colours.
 */
public final class PickerStyleable {
    /**
     * The index constants below point into this array. They are valid only on a TypedArray
     * obtained with it.
     */
    public static int[] TAB_SELECTOR = R.styleable.TabSelectorAttrs;
    public static int TAB_SELECTOR_WIDTH = R.styleable.TabSelectorAttrs_tabSelectorWidth;
    public static int TAB_SELECTOR_TEXT_COLOR = R.styleable.TabSelectorAttrs_tabSelectorTextColor;
}
