package com.torviria.widget.timepicker;

/**
 * The default style attribute of a tab's text: none, so the text takes its style (StyleRes2) alone.
 */
public final class AttrFlagRes {
    /**
     * A defStyleAttr of 0 means no theme attribute is consulted for the text style.
     */
    public static int ATTR_FLAG_1 = 0;
}
