/*
 * Public, non-final static ints and int arrays, so any code can reassign a field or write into an
 * array element. The index fields run from 0 to 25 with gaps, and attrBlankArray holds 26 entries,
 * so 25 is its last slot.
 */
package com.torviria.widget.blank;

/**
 * 样式属性数组及其中各属性的下标。
 */
public final class BlankAttrRes {

    /**
     * These two have no initialiser, so both start at 0, the first slot.
     */
    public static int attrBlank0;
    public static int attrBlank0b;
    public static int attrBlank1 = 1;
    public static int attrBlank2 = 2;
    public static int attrBlank4 = 4;
    public static int attrBlank5 = 5;
    public static int attrBlank6 = 6;
    public static int attrBlank7 = 7;
    public static int attrBlank8 = 8;
    public static int attrBlank9 = 9;
    public static int attrBlank10 = 10;
    public static int attrBlank11 = 11;
    public static int attrBlank12 = 12;
    public static int attrBlank13 = 13;


    public static int attrBlank24 = 24;
    public static int attrBlank16 = 16;


    public static int attrBlank25 = 25;


    /**
     * Holds a single entry, so only index 0 is valid.
     */
    public static int [] attrBlankStyleable = {
            16842904
    };

    public static int [] attrBlankArray = {
            2130968752, 2130968753, 2130968765, 2130968766, 2130968825, 2130968826, 2130969296,
            2130969329, 2130969347, 2130969393, 2130969394, 2130969454, 2130969829, 2130970004, 2130970532, 2130970533,
            2130970534, 2130970535, 2130970536, 2130970537, 2130970538, 2130970539, 2130970540, 2130970541, 2130970542,
            2130970543
    };
}
