/*
 * Holds sixteen int resource references, set when the class initializes.
 * TabLayoutDefaults.configureTabLayout passes one of tabInteger11, 12 or 13 to
 * VResUtils.getInteger to get the default tab layout height.
 */
package com.torviria.widget.tabs;

public final class TabIntegerRes {
        public static int tabInteger1;
        public static int tabInteger2;
        public static int tabInteger3;
        public static int tabInteger4;
        public static int tabInteger5;
        public static int tabInteger6;
        public static int tabInteger7;
        public static int tabInteger8;
        public static int tabInteger9;
        public static int tabInteger10;
        public static int tabInteger11;
        public static int tabInteger12;
        public static int tabInteger13;
        public static int tabInteger14;
        public static int tabInteger15;
        public static int tabInteger16;
    static {
        tabInteger1 = 2131427417;
        tabInteger2 = 2131427418;
        tabInteger3 = 2131427420;
        tabInteger4 = 2131427421;
        tabInteger5 = 2131427423;
        tabInteger6 = 2131427424;
        tabInteger7 = 2131427425;
        tabInteger8 = 2131427426;
        tabInteger9 = 2131427427;
        tabInteger10 = 2131427428;
        // configureTabLayout uses tabInteger11 unless the context reports domestic style 16. In
        // that case it uses tabInteger13 when VRomVersionUtils.isOverSeas() is true and
        // tabInteger12 otherwise.
        tabInteger11 = 2131427429;
        tabInteger12 = 2131427430;
        tabInteger13 = 2131427431;
        tabInteger14 = 2131427434;
        tabInteger15 = 2131427435;
        tabInteger16 = 2131427436;
    }
}
