package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * What accessibility reads of a tab: selected (STRING_9), or the action to select it (STRING_1).
 */
public final class StringRes2 {
    public static int STRING_1 = R.string.tab_selector_select;
    public static int STRING_9 = R.string.tab_selector_selected;
}
