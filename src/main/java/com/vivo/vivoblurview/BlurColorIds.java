/*
 * Holds twelve integer color resource ids in public static fields that are not final, so any code
 * can read them and also replace them at runtime.
 */
package com.vivo.vivoblurview;

public final class BlurColorIds {

    public static int color01 = 2131101802;
    public static int color02 = 2131101803;
    public static int color03 = 2131101804;
    public static int color04 = 2131101805;
    public static int color05 = 2131101806;
    public static int color06 = 2131101807;
    public static int color07 = 2131101808;
    public static int color08 = 2131101809;
    public static int color09 = 2131101810;
    public static int color10 = 2131101811;
    public static int color11 = 2131101812;
    public static int color12 = 2131101813;
}
