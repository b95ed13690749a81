package app.resource;

/**
 * Static color resource ids looked up through the Context at runtime. The number in each name does
 * not follow the order of the id values.
 */
public final class ColorIds {
    public static int colorRes1 = 2131101388;
    public static int colorRes10 = 2131101099;
    public static int colorRes11 = 2131101100;
    public static int colorRes12 = 2131101101;
    public static int colorRes13 = 2131101102;
    public static int colorRes14 = 2131101104;
    public static int colorRes15 = 2131101103;
    public static int colorRes16 = 2131101386;
    public static int colorRes17 = 2131101387;
    public static int colorRes18 = 2131101389;
    public static int colorRes2 = 2131101390;
    public static int colorRes3 = 2131101391;
    public static int colorRes4 = 2131101395;
    public static int colorRes5 = 2131101394;
    public static int colorRes6 = 2131101396;
    public static int colorRes7 = 2131101399;
    public static int colorRes8 = 2131101401;
    public static int colorRes9 = 2131101400;
}
