/*
 * Holds three non-final static int attribute IDs, which any code can reassign.
 */
package com.torviria.widget.navigation;

public final class NavAttrIds {

    public static int navItemStyle = 2130968609;
    public static int navItemTint = 2130969757;
    public static int navItemSize = 2130969767;
}
