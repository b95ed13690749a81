/*
 * Holds one int value, tabStyle1, set when the class initializes.
 */
package com.torviria.widget.tabs;

public final class TabStyleRes {
        public static int tabStyle1;
    static {
        tabStyle1 = 2131821929;
    }
}
