/*
 * Holds two int arrays and a set of small int fields, all static and non-final; the array elements
 * can be changed by any caller.
 */
package app.res6;

public final class StyleableRes {
    /**
     * attrGroupA holds 7 entries and attrGroupB holds 16.
     */
    public static int[] attrGroupA = {2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130970361};
    public static int[] attrGroupB = {2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210};
    /**
     * These fields range from 0 to 14, all below attrGroupB's length of 16. attr1 to attr7 range
     * from 0 to 5, below attrGroupA's length of 7. Values repeat: attr1 and attr2 are both 0, and
     * attr3 and attr8 are both 1.
     */
    public static int attr1 = 0;
    public static int attr2 = 0;
    public static int attr3 = 1;
    public static int attr4 = 2;
    public static int attr5 = 4;
    public static int attr6 = 3;
    public static int attr7 = 5;
    public static int attr8 = 1;
    public static int attr9 = 2;
    public static int attr10 = 3;
    public static int attr11 = 5;
    public static int attr12 = 4;
    public static int attr13 = 6;
    public static int attr14 = 7;
    public static int attr15 = 9;
    public static int attr16 = 8;
    public static int attr17 = 10;
    public static int attr18 = 12;
    public static int attr19 = 11;
    public static int attr20 = 13;
    public static int attr21 = 14;

}
