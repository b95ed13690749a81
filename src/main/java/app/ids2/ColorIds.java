package app.ids2;

/**
 * Color resource ids. colorId01 (2131100099) exceeds colorId02 to colorId09, so the suffix does
 * not follow the id order.
 */
public final class ColorIds {
    public static int colorId01 = 2131100099;
    public static int colorId02 = 2131099891;
    public static int colorId03 = 2131099910;
    public static int colorId04 = 2131099921;
    public static int colorId05 = 2131099986;
    public static int colorId06 = 2131100016;
    public static int colorId07 = 2131100011;
    public static int colorId08 = 2131100028;
    public static int colorId09 = 2131100084;
    public static int colorId10 = 2131100105;
    public static int colorId11 = 2131100106;
    public static int colorId12 = 2131100107;
    public static int colorId13 = 2131100109;
    public static int colorId14 = 2131100108;
    public static int colorId15 = 2131100110;
    public static int colorId16 = 2131100119;
    public static int colorId17 = 2131100222;
    public static int colorId18 = 2131100221;
    public static int colorId19 = 2131100223;
    public static int colorId20 = 2131100293;
    public static int colorId21 = 2131100235;
    public static int colorId22 = 2131100224;
    public static int colorId23 = 2131100253;
    public static int colorId24 = 2131100260;
    /**
     * colorId25 and colorId26 are far above the rest (2131101747 and 2131101242) and are also out
     * of order with each other.
     */
    public static int colorId25 = 2131101747;
    public static int colorId26 = 2131101242;
}
