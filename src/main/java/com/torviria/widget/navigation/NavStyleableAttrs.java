/*
 * Holds static int constants and int[] lists of attribute IDs, all non-final. Several constants
 * share a value: for example navStyleDefault, navStyleLight and navStyleWide are all 1. As a
 * result, a value alone cannot tell which constant produced it. The arrays are mutable, so writing
 * an element changes it for every reader.
 */
package com.torviria.widget.navigation;

public final class NavStyleableAttrs {

    public static int navStyleDefault = 1;

    /**
     * Not initialized, so it holds 0, the same value as navStyleMin.
     */
    public static int navStyleNone;

    public static int navStyleFilled = 2;

    public static int navStyleLight = 1;

    public static int navStyleTinted = 3;

    public static int navStyleOutlined = 2;

    public static int navStyleBold = 3;

    public static int navStyleItalic = 4;

    public static int navStyleLarge = 6;

    public static int navStyleMedium = 5;

    public static int navStyleSmall = 7;

    public static int navStyleXSmall = 8;
    public static int navStyleXLarge = 10;
    public static int navStyleXXSmall = 9;

    public static int navStyleHuge = 11;

    public static int navStyleMax = 13;

    public static int navStyleMin;

    public static int navStyleWide = 1;

    public static int navStyleCompact = 12;
    public static int navStyleTall = 15;
    public static int navStyleShort = 14;
    public static int navStyleNarrow = 16;

    public static int navStyleRaised = 18;
    public static int navStyleFlat = 17;

    /**
     * Each array in this class lists its IDs in ascending order, which Android's
     * obtainStyledAttributes expects of an attribute array; an ID inserted out of order would
     * break such lookups.
     */
    public static int[] navItemAttrs = new int[]{
        2130968691, 2130968702, 2130968704, 2130968705, 2130968706, 2130969387, 2130969388,
        2130969725, 2130969809, 2130970515, 2130970516, 2130970517, 2130970518, 2130970519, 2130970520, 2130970521,
        2130970522, 2130970523, 2130970525, 2130970526, 2130970527, 2130970528, 2130970529, 2130970530, 2130970592,
        2130970593};
        
    public static int[] navBadgeAttrs = new int[]{
        16843958, 16844159, 2130970762};
        
    public static int[] navIconAttrs = new int[]{
        16843093, 16843097, 16843173, 2130969681};
        
    /**
     * Every entry here also appears in navMenuAttrs, but at a shifted position.
     */
    public static int[] navLabelAttrs = new int[]{
        16842964, 2130969222, 2130969488, 2130969489, 2130969494, 2130969495, 2130969501,
        2130969502, 2130969503, 2130969516, 2130969517, 2130969518};
        
    /**
     * Contains all of navLabelAttrs plus extra IDs, so the same attribute can have a different
     * index: 2130969222 is at index 1 in navLabelAttrs and at index 2 here.
     */
    public static int[] navMenuAttrs = new int[]{
        16842964, 16843072, 2130969222, 2130969488, 2130969489, 2130969494, 2130969495,
        2130969501, 2130969502, 2130969503, 2130969516, 2130969517, 2130969518, 2130970364, 2130970365, 2130970368,
        2130970395, 2130970408, 2130970418};
        
    public static int[] navTextAttrs = new int[]{
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
        16843107, 16843108, 16843660, 16843692, 16843958, 16844165};
}
