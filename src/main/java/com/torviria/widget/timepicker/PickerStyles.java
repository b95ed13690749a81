package com.torviria.widget.timepicker;

import com.vivo.pay.R;

/**
 * The tab selector's default style.
 */
public final class PickerStyles {
    /**
     * This is a style resource id, usable as defStyleRes when the attributes are obtained.
     */
    public static int TAB_SELECTOR = R.style.TabSelectorDefault;
}
