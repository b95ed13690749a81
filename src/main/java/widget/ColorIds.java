package widget;

/**
 * Resource identifiers for colors; field order differs from value order.
 */
public final class ColorIds {
    public static int colorOne = 0x7f0606dc;
    public static int colorTwo = 0x7f0606dd;
    public static int colorThree = 0x7f0606de;
    public static int colorFour = 0x7f0606df;
    public static int colorSeven = 0x7f0606e1;
    public static int colorSix = 0x7f0606e0;
    public static int colorEight = 0x7f0606e3;
    public static int colorNine = 0x7f0606e9;
}
