/*
 * Holds the index table for the 21 grid style attribute ids in attrIds. Each attrValueN field and
 * each named index is a position in that array, from 0 to 20. Code that reads a styled attribute
 * array built from attrIds uses these numbers to pick out one attribute. All fields are public,
 * static and not final.
 */
package app.grid;

/**
 * GridAttrIds 类用于维护网格样式的属性ID数组及其下标。
 */
public final class GridAttrIds {

    /**
     * With no initializer this takes Java's default of 0, which is the first slot of attrIds.
     */
    public static int attrValue0;
    public static int attrValue1 = 1;
    public static int attrValue2 = 2;
    public static int attrValue3 = 3;
    public static int attrValue4 = 4;
    public static int attrValue5 = 5;
    public static int attrValue6 = 6;
    public static int attrValue7 = 7;
    public static int attrValue8 = 8;
    public static int attrValue9 = 9;
    public static int attrValue10 = 10;
    public static int attrValue11 = 11;
    public static int attrValue12 = 12;
    public static int attrValue13 = 13;
    public static int attrValue14 = 14;
    public static int attrValue15 = 15;
    public static int attrValue16 = 16;
    public static int attrValue17 = 17;
    public static int attrValue18 = 18;
    public static int attrValue19 = 19;
    public static int attrValue20 = 20;

    /**
     * The indexes that GridDelegate reads by name, in the order of their attribute ids: the eleven
     * that GridManager, which reads 0, 1, 4, 6, 7, 11, 13, 14, 18 and 20 by number, leaves.
     */
    public static int cardStyle = 2;
    public static int customDefaultIndent = 3;
    public static int foldPageMargin = 5;
    public static int gridIndent = 8;
    public static int indentStyle = 9;
    public static int indentType = 10;
    public static int leftSplitScreen = 12;
    public static int offset = 15;
    public static int splitScreen = 16;
    public static int useDisplayCutout = 17;
    public static int useFullColumn = 19;

    /**
     * Twenty-one ids in ascending order, one per index 0 to 20. Inserting an id anywhere but the
     * end shifts every later position, so every index field at or after it must move up by one.
     */
    public static int[] attrIds = {2130970372, 2130970380, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387,
            2130970388, 2130970389, 2130970391, 2130970395, 2130970397, 2130970398, 2130970403, 2130970411, 2130970415,
            2130970416, 2130970417, 2130970471, 2130970484, 2130970485};
}
