package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The theme attribute that may name the tab selector's style.
 */
public final class PickerAttrs {
    /**
     * This is an attribute id, not a style. The style it names has to be resolved from the theme.
     */
    public static int TAB_SELECTOR_STYLE = R.attr.tabSelectorStyle;
}
