/*
 * Attribute resource ids; the same five values, in order, form StyleableIds.styleableBlurAttrs.
 */
package resources;

public final class AttrIds {
    public static int attrId0 = 2130969998;
    public static int attrId1 = 2130969999;
    public static int attrId2 = 2130970000;
    public static int attrId3 = 2130970001;
    public static int attrId4 = 2130970002;
}
