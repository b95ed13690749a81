/*
 * Holds two int values, tabDrawable1 and tabDrawable2, set when the class initializes.
 */
package com.torviria.widget.tabs;

public final class TabDrawableRes {
        public static int tabDrawable1;
        public static int tabDrawable2;
    static {
        tabDrawable1 = 2131231924;
        tabDrawable2 = 2131231925;
    }
}
