package widget;

/**
 * Resource identifiers for drawables; field order differs from value order.
 */
public final class DrawableIds {
    public static int drawableOne = 0x7f0804bc;
    public static int drawableTwo = 0x7f0804bd;
    public static int drawableThree = 0x7f0804be;
    public static int drawableFour = 0x7f0804bf;
    public static int drawableSix = 0x7f0804c3;
    public static int drawableFive = 0x7f0804c2;
}
