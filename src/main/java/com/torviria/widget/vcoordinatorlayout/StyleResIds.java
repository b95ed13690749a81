/*
 * Seven public, non-final static ints; any code can reassign them, and later reads then see the
 * new value.
 */
package com.torviria.widget.vcoordinatorlayout;

public final class StyleResIds {

    public static int styleRes01 = 2131886441;
    public static int styleRes02 = 2131886442;
    public static int styleRes03 = 2131886443;
    public static int styleRes04 = 2131886444;
    public static int styleRes05 = 2131886445;
    public static int styleRes06 = 2131886448;
    public static int styleRes07 = 2131886449;
}
