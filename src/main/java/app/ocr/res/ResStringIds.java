package app.ocr.res;

/**
 * String resource ids for the OCR module. As in the other id classes, fields sort by name as
 * strings, not by number. Every value must equal the generated id for its string, or text lookups
 * fail.
 */
public final class ResStringIds {
    public static int item0 = 2131821085;
    public static int item1 = 2131821095;
    public static int item10 = 2131821212;
    public static int item11 = 2131821215;
    public static int item12 = 2131821216;
    public static int item13 = 2131821217;
    public static int item14 = 2131821218;
    public static int item15 = 2131821219;
    public static int item16 = 2131821220;
    public static int item17 = 2131821221;
    public static int item18 = 2131821222;
    public static int item19 = 2131821224;
    public static int item2 = 2131821121;
    public static int item20 = 2131821255;
    public static int item21 = 2131821261;
    public static int item22 = 2131821267;
    public static int item23 = 2131821275;
    public static int item24 = 2131821338;
    public static int item25 = 2131821340;
    public static int item26 = 2131821342;
    public static int item27 = 2131821372;
    public static int item28 = 2131821411;
    public static int item29 = 2131821483;
    public static int item3 = 2131821125;
    public static int item30 = 2131821484;
    public static int item31 = 2131821491;
    public static int item32 = 2131821496;
    public static int item33 = 2131821500;
    public static int item34 = 2131821506;
    public static int item35 = 2131821507;
    public static int item36 = 2131821508;
    public static int item37 = 2131821520;
    public static int item4 = 2131821131;
    public static int item5 = 2131821137;
    public static int item6 = 2131821148;
    public static int item7 = 2131821168;
    public static int item8 = 2131821196;
    public static int item9 = 2131821207;
}
