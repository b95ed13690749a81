/*
 * Static, non-final int fields holding resource ids for scrollbar dimensions; because they are not
 * final, their values are read when used rather than inlined as compile-time constants.
 */
package com.torviria.widget.scrollbar;

public final class DimenRes2 {
    public static int scrollbarMinLength = 2131168443;
    public static int scrollbarTrackGap = 2131168429;
    public static int scrollbarThickness = 2131168431;
    public static int scrollbarWidth = 2131168433;
    public static int scrollbarHeight = 2131168434;
    public static int scrollbarInset = 2131168438;
    public static int scrollbarRadius = 2131168436;
    public static int scrollbarOffsetLarge = 2131168440;
    public static int scrollbarPadding = 2131168441;
}
