/*
 * Holds twenty-six public static int ids in one class. The fields are static but not final, so any
 * code can overwrite a value at runtime, and every later reader sees the new value. The values do
 * not rise with the field numbers: aboutDimen01 is larger than aboutDimen02, for example. No id
 * can be worked out from its neighbours.
 */
package com.torviria.widget.about;

public final class AboutDimenIds {
    public static int aboutDimen01 = 0x7f070619;
    public static int aboutDimen02 = 0x7f07060b;
    public static int aboutDimen03 = 0x7f07060c;
    public static int aboutDimen04 = 0x7f07060d;
    public static int aboutDimen05 = 0x7f070610;
    public static int aboutDimen06 = 0x7f070614;
    public static int aboutDimen07 = 0x7f070611;
    public static int aboutDimen08 = 0x7f070616;
    public static int aboutDimen09 = 0x7f070617;
    public static int aboutDimen10 = 0x7f070625;
    public static int aboutDimen11 = 0x7f070626;
    public static int aboutDimen12 = 0x7f070627;
    public static int aboutDimen13 = 0x7f070629;
    public static int aboutDimen14 = 0x7f070628;
    public static int aboutDimen15 = 0x7f07062b;
    public static int aboutDimen16 = 0x7f07062d;
    public static int aboutDimen17 = 0x7f070814;
    public static int aboutDimen18 = 0x7f07062e;
    public static int aboutDimen19 = 0x7f070815;
    public static int aboutDimen20 = 0x7f070827;
    public static int aboutDimen21 = 0x7f070824;
    public static int aboutDimen22 = 0x7f070816;
    public static int aboutDimen23 = 0x7f070825;
    public static int aboutDimen24 = 0x7f070826;
    public static int aboutDimen25 = 0x7f07082a;
    public static int aboutDimen26 = 0x7f070828;
}
