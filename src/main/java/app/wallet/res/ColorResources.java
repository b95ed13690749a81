/*
 * Holds four hard-coded color resource IDs as public static fields that are not final.
 */
package app.wallet.res;

public final class ColorResources {
    public static int color1 = 2131100990;
    public static int color2 = 2131100991;
    public static int color3 = 2131100992;
    public static int color4 = 2131100993;
}
