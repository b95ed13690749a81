/*
 * Holds layout resource ids for three variants of the tips card.
 */
package app.resource;

public final class LayoutIds {
    public static int tipsCard = 2131558709;
    public static int tipsCardOs4 = 2131558710;
    public static int tipsCardPad = 2131558711;
}
