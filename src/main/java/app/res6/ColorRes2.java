/*
 * Holds int constants color1 to color10 in non-final static fields, so each read returns the
 * current value rather than one fixed at compile time.
 */
package app.res6;

public final class ColorRes2 {
    public static int color1 = 2131100344;
    public static int color2 = 2131100345;
    public static int color3 = 2131100346;
    public static int color4 = 2131100347;
    public static int color5 = 2131100351;
    public static int color6 = 2131100349;
    public static int color7 = 2131100352;
    public static int color8 = 2131100354;
    public static int color9 = 2131100355;
    public static int color10 = 2131100356;
}
