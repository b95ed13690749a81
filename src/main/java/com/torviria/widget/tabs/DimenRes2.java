/*
 * Holds fifty-three public static int values that are assigned in the static initializer and used
 * as dimension resource ids. TabLayoutDefaults.loadFilletRadius passes one of tabDimen13 through
 * tabDimen16 to VResUtils.getDimensionPixelSize, choosing by the system fillet level. The fields
 * are mutable statics, so a value changed at run time affects every later lookup.
 */
package com.torviria.widget.tabs;

public final class DimenRes2 {
        public static int tabDimen1;
        public static int tabDimen2;
        public static int tabDimen3;
        public static int tabDimen4;
        public static int tabDimen5;
        public static int tabDimen6;
        public static int tabDimen7;
        public static int tabDimen8;
        public static int tabDimen9;
        public static int tabDimen10;
        public static int tabDimen11;
        public static int tabDimen12;
        /**
         * The fallback radius for loadFilletRadius, used for fillet level 1 and for any level
         * other than 0, 2 or 3.
         */
        public static int tabDimen13;
        /**
         * loadFilletRadius uses this radius when the system fillet level is 3.
         */
        public static int tabDimen14;
        /**
         * loadFilletRadius uses this radius when the system fillet level is 2.
         */
        public static int tabDimen15;
        /**
         * loadFilletRadius uses this radius when the system fillet level is 0.
         */
        public static int tabDimen16;
        public static int tabDimen17;
        public static int tabDimen18;
        public static int tabDimen19;
        public static int tabDimen20;
        public static int tabDimen21;
        public static int tabDimen22;
        public static int tabDimen23;
        public static int tabDimen24;
        public static int tabDimen25;
        public static int tabDimen26;
        public static int tabDimen27;
        public static int tabDimen28;
        public static int tabDimen29;
        public static int tabDimen30;
        public static int tabDimen31;
        public static int tabDimen32;
        public static int tabDimen33;
        public static int tabDimen34;
        public static int tabDimen35;
        public static int tabDimen36;
        public static int tabDimen37;
        public static int tabDimen38;
        public static int tabDimen39;
        public static int tabDimen40;
        public static int tabDimen41;
        public static int tabDimen42;
        public static int tabDimen43;
        public static int tabDimen44;
        public static int tabDimen45;
        public static int tabDimen46;
        public static int tabDimen47;
        public static int tabDimen48;
        public static int tabDimen49;
        public static int tabDimen50;
        public static int tabDimen51;
        public static int tabDimen52;
        public static int tabDimen53;
    static {
        // This block runs once when the class is first initialized, before any field is read
        // through the class, so a read never sees the default zero unless a field is later
        // overwritten with it.
        tabDimen1 = 2131167855;
        tabDimen2 = 2131167858;
        tabDimen3 = 2131167860;
        tabDimen4 = 2131167862;
        tabDimen5 = 2131167865;
        tabDimen6 = 2131167873;
        tabDimen7 = 2131167874;
        tabDimen8 = 2131167877;
        tabDimen9 = 2131167878;
        tabDimen10 = 2131167879;
        tabDimen11 = 2131167880;
        tabDimen12 = 2131167881;
        // tabDimen13 to tabDimen16 hold consecutive values, and loadFilletRadius maps level 3 to
        // 14, level 2 to 15, level 0 to 16 and every other level to 13. Swapping these values
        // changes which radius each fillet level gets.
        tabDimen13 = 2131167882;
        tabDimen14 = 2131167883;
        tabDimen15 = 2131167884;
        tabDimen16 = 2131167885;
        tabDimen17 = 2131167886;
        tabDimen18 = 2131167887;
        tabDimen19 = 2131167889;
        tabDimen20 = 2131167892;
        tabDimen21 = 2131167893;
        tabDimen22 = 2131167896;
        tabDimen23 = 2131167897;
        tabDimen24 = 2131167900;
        tabDimen25 = 2131167901;
        tabDimen26 = 2131167904;
        tabDimen27 = 2131167905;
        tabDimen28 = 2131167906;
        tabDimen29 = 2131167907;
        tabDimen30 = 2131167908;
        tabDimen31 = 2131167909;
        tabDimen32 = 2131167913;
        tabDimen33 = 2131167917;
        tabDimen34 = 2131167918;
        tabDimen35 = 2131167919;
        tabDimen36 = 2131167920;
        tabDimen37 = 2131167921;
        tabDimen38 = 2131167922;
        tabDimen39 = 2131167925;
        tabDimen40 = 2131167926;
        tabDimen41 = 2131167928;
        tabDimen42 = 2131167938;
        tabDimen43 = 2131167940;
        tabDimen44 = 2131167941;
        tabDimen45 = 2131167944;
        tabDimen46 = 2131167945;
        tabDimen47 = 2131167949;
        tabDimen48 = 2131167950;
        tabDimen49 = 2131167960;
        tabDimen50 = 2131167963;
        tabDimen51 = 2131167964;
        tabDimen52 = 2131167968;
        // This value stands well apart from the run before it, so it cannot be found by counting
        // on from tabDimen52.
        tabDimen53 = 2131168402;
    }
}
