/*
 * Static, non-final int fields holding resource ids for the scrollbar colors; each can be
 * reassigned at runtime.
 */
package com.torviria.widget.scrollbar;

public final class ColorRes2 {
    public static int colorScrollbarTrack = 2131101300;
    public static int colorScrollbarPressed = 2131101302;
    public static int colorScrollbarHover = 2131101303;
    public static int colorScrollbarShadow = 2131101304;
    public static int colorScrollbarThumb = 2131101305;
}
