/*
 * Holds color resource ids as literal numbers in mutable static ints.
 */
package widget;

public final class ColorIds {
    public static int defaultBtnColor = 0x7f0606dc;
    public static int defaultBtnColorOverseas = 0x7f0606dd;
    public static int defaultBtnColorRom16 = 0x7f0606de;
    public static int domesticFill = 0x7f0606df;
    /**
     * tipsBackground and overseasFill are listed out of numeric order, and some numbers in the
     * range have no field; the order of the fields has no effect on their values.
     */
    public static int tipsBackground = 0x7f0606e1;
    public static int overseasFill = 0x7f0606e0;
    public static int tipsStroke = 0x7f0606e3;
    public static int typeOneBackground = 0x7f0606e9;
}
