/*
 * Attribute resource ids kept in mutable static fields as integer literals, not R references.
 */
package app.ocr.res;

public final class ResAttrIds {
    public static int item0 = 2130772009;
    public static int item1 = 2130772010;
    public static int item2 = 2130772011;
    public static int item3 = 2130772012;
    public static int item4 = 2130772025;
    public static int item5 = 2130772026;
}
