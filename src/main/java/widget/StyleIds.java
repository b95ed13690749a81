/*
 * Two consecutive literal ids held in mutable static ints.
 */
package widget;

public final class StyleIds {
    public static int styleOne = 0x7f1203bf;
    public static int styleTwo = 0x7f1203c0;
}
