/*
 * Pairs an attribute id array with index constants, where each index field names a position in
 * styleableAttrs. The constants zero through six cover all seven entries, so index six is the last
 * one.
 */
package com.torviria.widget.bannertip;

public final class BannerTipStyleable {

    public static int[] styleableAttrs = new int[]{2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130970395};

    public static int styleableIndexFive = 5;

    public static int styleableIndexFour = 4;

    public static int styleableIndexOne = 1;

    public static int styleableIndexSix = 6;

    public static int styleableIndexThree = 3;

    public static int styleableIndexTwo = 2;

    public static int styleableIndexZero = 0;

}
