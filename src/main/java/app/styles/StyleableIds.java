/*
 * Two int arrays paired with index fields. Each styleableAttrs field is a position in
 * styleableAttrs, ranging from 0 to 22, and each styleableSubset field is a position in
 * styleableSubset, ranging from 0 to 5. Some index fields are declared out of order, e.g. the one
 * holding 4 precedes the one holding 3, so always read an index by field name. All fields are
 * non-final and the arrays are mutable.
 */
package app.styles;

/**
 * 属性数组及各属性在数组中的下标。
 */
public final class StyleableIds {

    public static int styleableAttrs7f0401d1 = 0;

    public static int styleableAttrs7f0401d5 = 1;

    public static int styleableAttrs7f0401d9 = 2;

    public static int styleableAttrs7f040347 = 4;

    /**
     * The same entry sits at different positions in the two arrays: styleableAttrs[3] and
     * styleableSubset[1] both hold 2130969328.
     */
    public static int styleableAttrs7f0402f0 = 3;

    public static int styleableAttrs7f040348 = 5;

    public static int styleableAttrs7f04034a = 6;

    public static int styleableAttrs7f04034e = 7;

    public static int styleableAttrs7f04034f = 8;

    public static int styleableAttrs7f040351 = 9;

    public static int styleableAttrs7f040352 = 10;

    public static int styleableAttrs7f040354 = 12;

    public static int styleableAttrs7f040353 = 11;

    public static int styleableAttrs7f040355 = 13;

    public static int styleableAttrs7f040356 = 14;

    public static int styleableAttrs7f040358 = 16;

    public static int styleableAttrs7f040357 = 15;

    public static int styleableAttrs7f04035a = 17;

    public static int styleableAttrs7f040690 = 22;

    public static int styleableAttrs7f04035c = 19;

    public static int styleableAttrs7f04035b = 18;

    public static int styleableAttrs7f04035d = 20;

    public static int styleableAttrs7f04068f = 21;

    public static int styleableSubset01010098 = 0;

    public static int styleableSubset7f0402f0 = 1;

    public static int styleableSubset7f040357 = 3;

    public static int styleableSubset7f04034a = 2;

    public static int styleableSubset7f04035c = 4;

    public static int styleableSubset7f04035d = 5;

    /**
     * Twenty-three entries in ascending order, one for each index from 0 to 22.
     */
    public static int[] styleableAttrs = {2130969041, 2130969045, 2130969049, 2130969328, 2130969415, 2130969416, 2130969418,
            2130969422, 2130969423, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431,
            2130969432, 2130969434, 2130969435, 2130969436, 2130969437, 2130970255, 2130970256};

    /**
     * Six entries, also in ascending order; its positions differ from styleableAttrs because it
     * holds only some of the same values plus one smaller one.
     */
    public static int[] styleableSubset = {16842904, 2130969328, 2130969418, 2130969431, 2130969436, 2130969437};


}
