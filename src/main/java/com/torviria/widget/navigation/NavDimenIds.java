/*
 * Holds mutable static dimension resource IDs for NavBarLayoutUtils and NavBarResolver. Most of
 * them are returned as IDs for callers to resolve. navItemWidthSmall is also resolved to pixels
 * and compared with a caller's width, so it also acts as a match value.
 */
package com.torviria.widget.navigation;

public final class NavDimenIds {

    public static int navBarHeightLarge = 2131166628;
    public static int navPaddingSmall = 2131166072;
    public static int navPaddingMedium = 2131166073;
    public static int navMarginStart = 2131166525;
    public static int navMarginEnd = 2131166612;
    public static int navIconSize = 2131166621;
    public static int navIconSizeSmall = 2131166620;
    public static int navTextSize = 2131166622;
    public static int navTextSizeSmall = 2131166627;
    public static int navItemWidth = 2131166631;
    public static int navItemWidthLarge = 2131166632;
    /**
     * Its pixel size is the value that resolveNavItemWidth matches against, and on non-overseas
     * ROMs it is also the replacement.
     */
    public static int navItemWidthSmall = 2131166634;
    public static int navItemHeight = 2131166638;
    public static int navItemHeightLarge = 2131166635;
    public static int navBarHeight = 2131166639;
    public static int navBarHeightMin = 2131166640;
    public static int navCornerRadius = 2131166643;
    public static int navCornerRadiusSmall = 2131166642;
    public static int navCornerRadiusLarge = 2131166644;
    public static int navElevation = 2131166646;
    public static int navElevationLarge = 2131166645;
}
