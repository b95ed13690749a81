package app.ocr.res;

/**
 * Colour resource ids for the OCR module; names sort as strings, so item10 comes before item2.
 */
public final class ResColorIds {
    public static int item0 = 2131099911;
    public static int item1 = 2131099914;
    public static int item10 = 2131100148;
    public static int item11 = 2131100149;
    public static int item12 = 2131100235;
    public static int item13 = 2131100253;
    public static int item14 = 2131100293;
    public static int item2 = 2131099920;
    public static int item3 = 2131099926;
    public static int item4 = 2131099965;
    public static int item5 = 2131100070;
    public static int item6 = 2131100114;
    public static int item7 = 2131100129;
    public static int item8 = 2131100130;
    public static int item9 = 2131100131;
}
