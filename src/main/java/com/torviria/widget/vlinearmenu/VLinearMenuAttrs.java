/*
 * Pairs an array of 29 attribute ids with index constants that name slots in it, so
 * attributeIds[itemTextColor] is the id at position 5, 2130968800.
 */
package com.torviria.widget.vlinearmenu;

public final class VLinearMenuAttrs {
    /**
     * Public and non-final, so reassigning the array or writing an element from any class changes
     * what every index constant below refers to.
     */
    public static int[] attributeIds = { 16842964, 16843039, 16843040, 16843071, 16843072, 2130968800, 2130969018, 2130969294,
            2130969400, 2130969403, 2130969458, 2130969475, 2130969726, 2130969734, 2130969736, 2130969737, 2130969823,
            2130969826, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130970314, 2130970315,
            2130970395, 2130970414, 2130970638 };

    // Indexes into attributeIds.
    public static int background = 0;
    public static int itemTextColor = 5;
    public static int itemIconTint = 6;
    public static int itemBackground = 7;
    public static int itemTextAppearanceActive = 8;
    public static int itemTextAppearanceInactive = 9;
    public static int labelVisibilityMode = 10;
    public static int direction = 11;
    public static int menu = 12;
    public static int labelCentered = 13;
    public static int itemIconBackground = 14;
    public static int itemBackgroundView = 15;
    public static int itemIconView = 16;
    public static int itemTitleView = 17;
    public static int itemMenuButtonView = 18;
    public static int itemViewBackground = 19;
    public static int itemViewTextAppearanceActive = 21;
    public static int itemViewTextAppearanceInactive = 22;
    public static int itemViewSelectedMaskLayer = 23;
    public static int itemViewDarkModeMaskLayer = 24;
    public static int centerIconWidth = 25;
    public static int centerIconHeight = 26;
    public static int centerIconProportion = 27;
    /**
     * Index 28 is the last slot of the 29-entry array; any larger index would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int attr_80e = 28;
}
