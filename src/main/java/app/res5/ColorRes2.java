package app.res5;

/**
 * Colour resource IDs, read and assigned as plain ints at runtime.
 */
public final class ColorRes2 {
    public static int colorRes0 = 2131102112;
    public static int colorRes1 = 2131099740;
    public static int colorRes2 = 2131099777;
    public static int colorRes3 = 2131099851;
    public static int colorRes4 = 2131100029;
    public static int colorRes5 = 2131100235;
    public static int colorRes6 = 2131100128;
    public static int colorRes7 = 2131100253;
    public static int colorRes8 = 2131100293;
}
