/*
 * Holds forty public static int values named blankResId01 through blankResId40, with no behavior
 * of its own.
 */
package com.torviria.widget.blank;

/**
 * The fields are not final, so they are not compile-time constants. Java does not inline them into
 * callers, every read goes to the field, and any code may reassign them at runtime.
 */
public final class BlankResourceIds {

    /**
     * Each value is a plain literal with no derivation in this class. Reassigning one changes what
     * every later read of that field sees.
     */
    public static int blankResId01 = 2131166769;

    public static int blankResId02 = 2131166772;

    public static int blankResId03 = 2131166773;

    public static int blankResId04 = 2131166774;

    public static int blankResId05 = 2131166775;

    public static int blankResId06 = 2131166777;

    public static int blankResId07 = 2131166779;

    public static int blankResId08 = 2131166780;

    public static int blankResId09 = 2131166781;

    public static int blankResId10 = 2131166782;

    public static int blankResId11 = 2131166783;

    public static int blankResId12 = 2131166794;

    public static int blankResId13 = 2131166795;

    public static int blankResId14 = 2131166796;

    public static int blankResId15 = 2131166797;

    public static int blankResId16 = 2131166798;

    public static int blankResId17 = 2131166799;

    public static int blankResId18 = 2131166804;

    public static int blankResId19 = 2131166807;

    public static int blankResId20 = 2131166808;

    public static int blankResId21 = 2131166809;

    public static int blankResId22 = 2131166810;

    public static int blankResId23 = 2131166811;

    public static int blankResId24 = 2131166812;

    public static int blankResId25 = 2131166813;

    public static int blankResId26 = 2131166815;

    public static int blankResId27 = 2131166816;

    public static int blankResId28 = 2131167255;

    public static int blankResId29 = 2131167256;

    public static int blankResId30 = 2131167257;

    public static int blankResId31 = 2131167258;

    public static int blankResId32 = 2131167259;

    public static int blankResId33 = 2131167260;

    public static int blankResId34 = 2131167261;

    public static int blankResId35 = 2131167262;

    public static int blankResId36 = 2131167263;

    public static int blankResId37 = 2131167264;

    public static int blankResId38 = 2131167265;

    public static int blankResId39 = 2131167266;

    public static int blankResId40 = 2131167267;
}
