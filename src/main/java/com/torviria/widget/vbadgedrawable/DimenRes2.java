/*
 * Holds nine public static int constants named for badge sizes, border and stroke widths, margin,
 * offset, padding, radius and text size; there are only fields and no methods.
 */
package com.torviria.widget.vbadgedrawable;

public final class DimenRes2 {
    public static int badgeBorderWidth = 2131167487;
    public static int badgeHeight = 2131167461;
    public static int badgeMargin = 2131167484;
    public static int badgeOffset = 2131167463;
    public static int badgePadding = 2131167479;
    public static int badgeRadius = 2131167462;
    public static int badgeStrokeWidth = 2131167488;
    public static int badgeTextSize = 2131167485;
    public static int badgeWidth = 2131167491;
}
