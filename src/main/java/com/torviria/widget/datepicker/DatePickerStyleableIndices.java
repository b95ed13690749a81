/*
 * Holds an array of eight int ids and public static int fields giving each one's position in that
 * array, from 0 to 7.
 */
package com.torviria.widget.datepicker;

public final class DatePickerStyleableIndices {
    public static int[] styleableAttrIds = {16842904, 16843191, 16843192, 16843193, 16843194, 2130969180, 2130969292, 2130970099};

    /**
     * Left at the default 0, which is the first position.
     */
    public static int styleableIndex0;
    public static int styleableIndex1 = 1;
    public static int styleableIndex2 = 2;
    public static int styleableIndex3 = 3;
    public static int styleableIndex4 = 4;
    public static int styleableIndex5 = 5;
    public static int styleableIndex6 = 6;
    public static int styleableIndex7 = 7;

}
