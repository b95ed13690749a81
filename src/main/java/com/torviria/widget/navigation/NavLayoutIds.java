/*
 * Holds one mutable static layout resource ID for the navigation bar.
 */
package com.torviria.widget.navigation;

public final class NavLayoutIds {

    public static int navBarLayout = 2131427361;
}
