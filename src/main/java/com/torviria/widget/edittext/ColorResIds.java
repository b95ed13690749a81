/*
 * Holds twenty integer resource identifiers in public static fields that are not final, so any
 * code can reassign them and later readers see the new value.
 */
package com.torviria.widget.edittext;

public final class ColorResIds {
    public static int resId01 = 2131101184;
    public static int resId02 = 2131101185;
    public static int resId03 = 2131101186;
    public static int resId04 = 2131101187;
    public static int resId05 = 2131101188;
    public static int resId06 = 2131101189;
    public static int resId07 = 2131101190;
    public static int resId08 = 2131101191;
    public static int resId09 = 2131101192;
    public static int resId10 = 2131101193;
    public static int resId11 = 2131101195;
    public static int resId12 = 2131101196;
    /**
     * RoundedCornerEditTextHelper treats this id as the default stroke colour resource and uses it
     * as the fixed stroke colour for style 2.
     */
    public static int resId13 = 2131101199;
    public static int resId14 = 2131101197;
    public static int resId15 = 2131101200;
    public static int resId16 = 2131101202;
    public static int resId17 = 2131101203;
    public static int resId18 = 2131101204;
    public static int resId19 = 2131101205;
    public static int resId20 = 2131101206;
}
