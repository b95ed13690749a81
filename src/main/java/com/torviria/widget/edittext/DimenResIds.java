/*
 * Holds twenty-one integer resource identifiers in public static fields. The fields are not final,
 * so any code can reassign them at runtime and every later reader sees the new value. Callers read
 * them as plain ints.
 */
package com.torviria.widget.edittext;

public final class DimenResIds {
    public static int resId01 = 2131167637;
    public static int resId02 = 2131167638;
    public static int resId03 = 2131167639;
    public static int resId04 = 2131167641;
    public static int resId05 = 2131167642;
    public static int resId06 = 2131167643;
    public static int resId07 = 2131167644;
    public static int resId08 = 2131167646;
    public static int resId09 = 2131167647;
    public static int resId10 = 2131167648;
    public static int resId11 = 2131167649;
    public static int resId12 = 2131167650;
    public static int resId13 = 2131167651;
    public static int resId14 = 2131167652;
    public static int resId15 = 2131167653;
    public static int resId16 = 2131167657;
    public static int resId17 = 2131167658;
    public static int resId18 = 2131167659;
    public static int resId19 = 2131167660;
    public static int resId20 = 2131167661;
    public static int resId21 = 2131167662;
}
