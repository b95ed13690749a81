/*
 * Holds one mutable static style resource ID for the navigation bar.
 */
package com.torviria.widget.navigation;

public final class NavStyleIds {

    /** 导航栏样式资源 ID。 */
    public static int navBarStyle = 2131821888;
}
