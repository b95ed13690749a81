package com.torviria.widget.scrollbar;

/**
 * Resource ids of the fast scroll popup text.
 */
public final class StringRes2 {
    /**
     * A dimension id: resolve it to a pixel size before use.
     */
    public static int popupTextSize = R.dimen.torviria_vscrollbar_popup_text_size;
}
