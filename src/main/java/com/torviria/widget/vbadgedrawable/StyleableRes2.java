/*
 * Defines integer attribute arrays and the index constants that pick entries out of them; the
 * class only stores values and has no methods. Each initialized index field equals the number in
 * its name, and every array lists its values in ascending order.
 */
package com.torviria.widget.vbadgedrawable;

public final class StyleableRes2 {
    public static int attrIndex1 = 1;
    public static int attrIndex10 = 10;
    /**
     * Each Alt field repeats the value of its base field: attrIndex10Alt and attrIndex10 are both
     * 10, so either name selects the same slot.
     */
    public static int attrIndex10Alt = 10;
    public static int attrIndex11 = 11;
    public static int attrIndex11Alt = 11;
    public static int attrIndex12 = 12;
    public static int attrIndex12Alt = 12;
    public static int attrIndex13 = 13;
    public static int attrIndex14 = 14;
    public static int attrIndex15 = 15;
    public static int attrIndex16 = 16;
    public static int attrIndex17 = 17;
    public static int attrIndex18 = 18;
    public static int attrIndex19 = 19;
    public static int attrIndex2 = 2;
    public static int attrIndex20 = 20;
    public static int attrIndex21 = 21;
    public static int attrIndex22 = 22;
    public static int attrIndex23 = 23;
    public static int attrIndex2Alt = 2;
    public static int attrIndex3 = 3;
    public static int attrIndex4 = 4;
    public static int attrIndex5 = 5;
    public static int attrIndex6 = 6;
    public static int attrIndex7 = 7;
    public static int attrIndex8 = 8;
    public static int attrIndex9 = 9;
    public static int attrIndex9Alt = 9;
    /**
     * These two fields have no initializer, so Java gives them 0, the same slot as the first entry
     * of any array.
     */
    public static int attrIndexUnset;
    public static int attrIndexZero;
    /**
     * Holds 14 values, so only indices 0 through 13 fit here; attrIndex14 or higher used on this
     * array would throw ArrayIndexOutOfBoundsException.
     */
    public static int[] androidAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843660, 16843692, 16843958, 16844165};
    public static int[] androidStateAttrs = {16842904};
    /**
     * Holds 26 values, enough for every index constant up to attrIndex23.
     */
    public static int[] badgeAttrs = {2130968691, 2130968702, 2130968704, 2130968705, 2130968706, 2130969387, 2130969388,
            2130969725, 2130969809, 2130970515, 2130970516, 2130970517, 2130970518, 2130970519, 2130970520, 2130970521,
            2130970522, 2130970523, 2130970525, 2130970526, 2130970527, 2130970528, 2130970529, 2130970530, 2130970592,
            2130970593};
    public static int[] badgeGravityAttrs = {2130970776, 2130970777};
    /**
     * Holds 10 values, while badgeGravityAttrs holds 2 and badgeTextAttrs 3, so most index
     * constants exceed these arrays.
     */
    public static int[] badgeLayoutAttrs = {2130970568, 2130970569, 2130970570, 2130970571, 2130970572, 2130970573, 2130970574,
            2130970575, 2130970576, 2130970577};
    public static int[] badgeTextAttrs = {16842804, 2130970589, 2130970590};
}
