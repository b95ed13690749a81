/*
 * Index constants and attribute id arrays used to read styled attributes. Each index is a position
 * in one of the three arrays. It is meant for a TypedArray obtained with that same array.
 * Declaration order is not numeric, and several fields repeat a value under a different name.
 */
package resources;

public final class StyleableIds {
    /**
     * An index is only valid for the array it was written against; the same number points at
     * different attributes in the common and search arrays.
     */
    public static int styleableIndex0 = 0;
    public static int styleableIndex1 = 1;
    public static int styleableIndex2 = 2;
    public static int styleableIndex4 = 4;
    public static int styleableIndex3 = 3;
    public static int styleableIndex5 = 5;
    public static int styleableIndex6 = 6;
    public static int styleableIndex7 = 7;
    public static int styleableIndex8 = 8;
    public static int styleableIndex9 = 9;
    public static int styleableIndex10 = 10;
    public static int styleableIndex14 = 14;
    public static int styleableIndex11 = 11;
    public static int styleableIndex15 = 15;
    public static int styleableIndex16 = 16;
    public static int styleableIndex19 = 19;
    public static int styleableIndex17 = 17;
    public static int styleableIndex20 = 20;
    /**
     * The Unset and Alt fields repeat values already declared above, e.g. styleableIndex2Alt
     * equals styleableIndex2, so changing one does not change its twin.
     */
    public static int styleableIndex0Unset = 0;
    public static int styleableIndex22 = 22;
    public static int styleableIndex21 = 21;
    public static int styleableIndex24 = 24;
    public static int styleableIndex2Alt = 2;
    public static int styleableIndex1Alt = 1;
    public static int styleableIndex3Alt = 3;
    public static int styleableIndex5Alt = 5;
    public static int styleableIndex4Alt = 4;
    public static int styleableIndex6Alt = 6;
    public static int styleableIndex8Alt = 8;
    public static int styleableIndex23 = 23;
    public static int styleableIndex13 = 13;
    public static int styleableIndex9Alt = 9;
    public static int styleableIndex10Alt = 10;
    public static int styleableIndex12 = 12;
    public static int styleableIndex14Alt = 14;
    public static int styleableIndex17Alt = 17;
    public static int styleableIndex19Alt = 19;
    public static int styleableIndex18 = 18;
    public static int styleableIndex20Alt = 20;
    public static int styleableIndex22Alt = 22;
    public static int styleableIndex27 = 27;
    public static int styleableIndex25 = 25;
    public static int styleableIndex24Alt = 24;
    public static int styleableIndex26 = 26;
    /**
     * Indices 31 and 32 fit only styleableSearchAttrs, which has 33 entries; styleableCommonAttrs
     * has 25, so 24 is its last valid index.
     */
    public static int styleableIndex31 = 31;
    public static int styleableIndex32 = 32;
    /**
     * obtainStyledAttributes expects the attribute ids sorted ascending, as these are. Inserting
     * an entry shifts later positions, and every index constant after it must move too. The common
     * and search arrays share their first seven entries.
     */
    public static int[] styleableCommonAttrs = {16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, 2130968876, 2130969346, 2130969818, 2130969904, 2130969905, 2130969974, 2130969975, 2130969977, 2130969979, 2130969980, 2130969981, 2130969985, 2130969988, 2130969992, 2130969993, 2130969994, 2130970003, 2130970395};
    public static int[] styleableSearchAttrs = {16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, 2130968877, 2130968878, 2130968879, 2130969346, 2130969475, 2130969818, 2130969878, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969976, 2130969978, 2130969982, 2130969983, 2130969984, 2130969989, 2130969990, 2130969991, 2130969995, 2130969996, 2130969997, 2130970045, 2130970395};
    /**
     * Five entries, equal in order to AttrIds.attrId0 through attrId4, so indices 0 to 4 apply.
     */
    public static int[] styleableBlurAttrs = {2130969998, 2130969999, 2130970000, 2130970001, 2130970002};
}
