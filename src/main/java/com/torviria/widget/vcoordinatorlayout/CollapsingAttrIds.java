/*
 * Five public, non-final int values; the last four equal the four entries of
 * StyleableIds.styleableAttrs2, in the same order.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class CollapsingAttrIds {
    public static int themeAttr01 = 2130969009;
    public static int themeAttr02 = 2130970833;
    public static int themeAttr03 = 2130970834;
    public static int themeAttr04 = 2130970835;
    public static int themeAttr05 = 2130970836;
}
