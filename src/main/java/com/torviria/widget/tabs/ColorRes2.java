/*
 * Holds seventeen public static int values used as tab colour references, each set once in the
 * static initializer below. The fields are not final, so they are not compile-time constants and
 * callers read the current value at run time.
 */
package com.torviria.widget.tabs;

public final class ColorRes2 {
        public static int tabColor1;
        public static int tabColor2;
        public static int tabColor3;
        public static int tabColor4;
        public static int tabColor5;
        public static int tabColor6;
        public static int tabColor7;
        public static int tabColor8;
        public static int tabColor9;
        public static int tabColor10;
        public static int tabColor11;
        public static int tabColor12;
        public static int tabColor13;
        public static int tabColor14;
        public static int tabColor15;
        public static int tabColor16;
        public static int tabColor17;
    static {
        // The values rise with the field number but skip some numbers, so neighbouring fields do
        // not always differ by one.
        tabColor1 = 2131101342;
        tabColor2 = 2131101343;
        tabColor3 = 2131101347;
        tabColor4 = 2131101348;
        tabColor5 = 2131101349;
        tabColor6 = 2131101350;
        tabColor7 = 2131101351;
        tabColor8 = 2131101353;
        tabColor9 = 2131101357;
        tabColor10 = 2131101358;
        tabColor11 = 2131101359;
        tabColor12 = 2131101361;
        tabColor13 = 2131101362;
        tabColor14 = 2131101364;
        tabColor15 = 2131101365;
        tabColor16 = 2131101366;
        tabColor17 = 2131101367;
    }

}
