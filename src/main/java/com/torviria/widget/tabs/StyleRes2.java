/*
 * Holds three int values, tabString1 to tabString3, each set once in the static initializer.
 */
package com.torviria.widget.tabs;

public final class StyleRes2 {
        public static int tabString1;
        public static int tabString2;
        public static int tabString3;
    static {
        tabString1 = 2131887016;
        tabString2 = 2131887149;
        tabString3 = 2131887154;
    }
}
