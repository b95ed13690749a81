/*
 * Groups three int arrays of attribute references with forty-five int values, all set when the
 * class initializes. The values form three runs that each restart at zero, and each run fits as
 * positions in one array: 0 to 2 for the 3-entry tabStateAttrs, 0 to 27 for the 28-entry
 * tabStyleAttrs, and 0 to 15 for the 16-entry tabLayoutAttrs.
 */
package com.torviria.widget.tabs;

/**
 * Nothing in the code ties a value to its array, so a position value and the array it belongs to
 * must be changed together.
 */
public final class TabAttrIds{
    /**
     * Attributes for tab
     */
    public static int tabValue1;
    public static int tabValue2;
    public static int tabValue3;
    public static int tabValue4;
    public static int tabValue5;
    public static int tabValue6;
    public static int tabValue7;
    public static int tabValue8;
    public static int tabValue9;
    public static int tabValue10;
    public static int tabValue11;
    public static int tabValue12;
    public static int tabValue13;
    public static int tabValue14;
    public static int tabValue15;
    public static int tabValue16;
    public static int tabValue17;
    public static int tabValue18;
    public static int tabValue19;
    public static int tabValue20;
    public static int tabValue21;
    public static int tabValue22;
    public static int tabValue23;
    public static int tabValue24;
    public static int tabValue25;
    public static int tabValue26;
    public static int tabValue27;
    public static int tabValue28;
    public static int tabValue29;
    public static int tabValue30;
    public static int tabValue31;
    public static int tabValue32;
    public static int tabValue33;
    public static int tabValue34;
    public static int tabValue35;
    public static int tabValue36;
    public static int tabValue37;
    public static int tabValue38;
    public static int tabValue39;
    public static int tabValue40;
    public static int tabValue41;
    public static int tabValue42;
    public static int tabValue43;
    public static int tabValue44;
    public static int tabValue45;
    static {
        // tabValue1 to tabValue3 take 0, 1 and 2, one value for each of the three entries of
        // tabStateAttrs.
        tabValue1 = 0;
        tabValue2 = 1;
        tabValue3 = 2;
        // tabValue4 to tabValue31 count 0 to 27 with no gap, which covers all 28 entries of
        // tabStyleAttrs. Inserting an entry into that array shifts every later position.
        tabValue4 = 0;
        tabValue5 = 1;
        tabValue6 = 2;
        tabValue7 = 3;
        tabValue8 = 4;
        tabValue9 = 5;
        tabValue10 = 6;
        tabValue11 = 7;
        tabValue12 = 8;
        tabValue13 = 9;
        tabValue14 = 10;
        tabValue15 = 11;
        tabValue16 = 12;
        tabValue17 = 13;
        tabValue18 = 14;
        tabValue19 = 15;
        tabValue20 = 16;
        tabValue21 = 17;
        tabValue22 = 18;
        tabValue23 = 19;
        tabValue24 = 20;
        tabValue25 = 21;
        tabValue26 = 22;
        tabValue27 = 23;
        tabValue28 = 24;
        tabValue29 = 25;
        tabValue30 = 26;
        tabValue31 = 27;
        // tabValue32 to tabValue45 run from 0 to 15 but leave out 1 and 13, so only fourteen of
        // the sixteen tabLayoutAttrs entries have a named position. Note that tabValue33 is 2, not
        // 1.
        tabValue32 = 0;
        tabValue33 = 2;
        tabValue34 = 3;
        tabValue35 = 4;
        tabValue36 = 5;
        tabValue37 = 6;
        tabValue38 = 7;
        tabValue39 = 8;
        tabValue40 = 9;
        tabValue41 = 10;
        tabValue42 = 11;
        tabValue43 = 12;
        tabValue44 = 14;
        tabValue45 = 15;
    }
    /**
     * Attributes for tab
     */
    public static int[] tabStateAttrs = {16842754, 16842994, 16843087};
    /**
     * Attributes for tab
     */
    public static int[] tabStyleAttrs = {2130970371, 2130970373, 2130970841, 2130970842, 2130970843, 2130970844, 2130970845, 2130970846, 2130970847, 2130970848, 2130970849, 2130970850, 2130970851, 2130970852, 2130970853, 2130970854, 2130970855, 2130970856, 2130970857, 2130970858, 2130970859, 2130970860, 2130970861, 2130970862, 2130970863, 2130970864, 2130970865, 2130970866};
    /**
     * Attributes for tab
     */
    public static int[] tabLayoutAttrs = {2130969039, 2130969048, 2130969543, 2130969544, 2130970037, 2130970147, 2130970161, 2130970165, 2130970174, 2130970178, 2130970366, 2130970390, 2130970395, 2130970410, 2130970544, 2130970902};
}
