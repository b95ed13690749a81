/*
 * One literal resource id, tipsContainerLayout, held in a mutable static int.
 */
package widget;

public final class ThemeIds {
    public static int tipsContainerLayout = 0x7f0d0157;
}
