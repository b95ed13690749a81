/*
 * Holds three int values, tabLayout1 to tabLayout3, assigned once when the class initializes.
 */
package com.torviria.widget.tabs;

public final class TabLayoutRes {
        public static int tabLayout1;
        public static int tabLayout2;
        public static int tabLayout3;
    static {
        tabLayout1 = 2131558770;
        tabLayout2 = 2131558771;
        tabLayout3 = 2131558774;
    }
}
