/*
 * Integer constants named as grid types, values 0 through 6, plus gridAttrs, a seven-entry integer
 * array. All are non-final static fields, so other code could reassign them.
 */
package com.torviria.widget.recyclerview;

/**
 * VRecyclerGrid相关常量类
 *
 */
public final class VRecyclerGridConstants {

    public static int gridTypeNone = 0;
    public static int gridTypeOne = 1;
    public static int gridTypeTwo = 2;
    public static int gridTypeFour = 4;
    public static int gridTypeThree = 3;
    public static int gridTypeFive = 5;
    public static int gridTypeSix = 6;

    public static int[] gridAttrs = new int[]{
            2130970460,
            2130970472,
            2130970487,
            2130970488,
            2130970489,
            2130970490,
            2130970491
    };
}
