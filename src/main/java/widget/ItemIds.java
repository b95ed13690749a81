/*
 * Two literal view ids, for the tips content and its layout, held in mutable static ints.
 */
package widget;

public final class ItemIds {
    public static int tipsContent = 0x7f0a0773;
    public static int tipsLayout = 0x7f0a0777;
}
