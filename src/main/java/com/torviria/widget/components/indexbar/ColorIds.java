/*
 * Holds color resource ids as public static ints that are not final, so each read sees the latest
 * assignment and any code may replace them.
 */
package com.torviria.widget.components.indexbar;

public final class ColorIds {
    public static int indexBarTextColor = 2131168455;
    public static int indexBarHighlightColor = 2131168461;
    public static int toastBackgroundColor = 2131168462;
    public static int toastTextColor = 2131168464;
    public static int toastShadowColor = 2131168465;
    public static int thumbColor = 2131168468;
    public static int toastIconColor = 2131168471;
}
