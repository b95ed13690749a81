package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The style of a tab's text in the tab selector.
 */
public final class StyleRes2 {
    /**
     * This is a text style id, applied with ATTR_FLAG_1 (0), so no theme attribute overrides it.
     */
    public static int STYLE_1 = R.style.TabSelectorTabText;
}
