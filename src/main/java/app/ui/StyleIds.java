/*
 * Non-final static int fields with style resource IDs: styleRes1 to styleRes41 as literal numbers,
 * the rest from the generated R class. Any caller can reassign a field, and later readers see the
 * change.
 */
package app.ui;

public final class StyleIds {

    /**
     * styleRes1 is listed first, yet its value is higher than those of styleRes2 to styleRes9;
     * names do not follow numeric order.
     */
    public static  int styleRes1 = 2131887023;
    public static  int styleRes2 = 2131886927;
    public static  int styleRes3 = 2131886928;
    public static  int styleRes4 = 2131886929;
    public static  int styleRes5 = 2131886930;
    public static  int styleRes6 = 2131886932;
    public static  int styleRes7 = 2131886931;
    public static  int styleRes8 = 2131886933;
    public static  int styleRes9 = 2131886934;
    public static  int styleRes10 = 2131887094;
    public static  int styleRes11 = 2131887095;
    public static  int styleRes12 = 2131887096;
    public static  int styleRes13 = 2131887101;
    public static  int styleRes14 = 2131887100;
    public static  int styleRes15 = 2131887105;
    public static  int styleRes16 = 2131887106;
    public static  int styleRes17 = 2131887110;
    public static  int styleRes18 = 2131887107;
    public static  int styleRes19 = 2131887111;
    public static  int styleRes20 = 2131887117;
    public static  int styleRes21 = 2131887114;
    public static  int styleRes22 = 2131887113;
    public static  int styleRes23 = 2131887115;
    public static  int styleRes24 = 2131887116;
    public static  int styleRes25 = 2131887119;
    public static  int styleRes26 = 2131887118;
    public static  int styleRes27 = 2131887120;
    public static  int styleRes28 = 2131887122;
    public static  int styleRes29 = 2131887121;
    public static  int styleRes30 = 2131887123;
    public static  int styleRes31 = 2131887130;
    public static  int styleRes32 = 2131887134;
    public static  int styleRes33 = 2131887131;
    public static  int styleRes34 = 2131887132;
    public static  int styleRes35 = 2131887133;
    public static  int styleRes36 = 2131887135;
    public static  int styleRes37 = 2131887136;
    public static  int styleRes38 = 2131887138;
    public static  int styleRes39 = 2131887137;
    public static  int styleRes40 = 2131887139;
    public static  int styleRes41 = 2131887140;


    /**
     * Instances hold no state, since every field is static.
     */
    public StyleIds() {
    }

    /**
     * Shares its name with AttrIds.dialogStyle, but this holds a style ID and that one an
     * attribute ID, so one cannot stand in for the other.
     */
    public static int dialogStyle = com.vivo.pay.R.style.LegacyDialog;

    // the library dialog's styles and window animations (DialogController)
    public static int dialogThemePhone = com.vivo.pay.R.style.VDialog_Phone;
    public static int dialogThemeOs7 = com.vivo.pay.R.style.VDialog_Os7;
    public static int dialogThemeOs6 = com.vivo.pay.R.style.VDialog_Os6;
    public static int dialogThemeDefault = com.vivo.pay.R.style.VDialog_Default;
    /**
     * A renamed or removed style makes these references fail at compile time, while the literals
     * above compile with any value.
     */
    public static int bottomAnimation = com.vivo.pay.R.style.VDialog_Animation_Bottom;
    public static int bottomAnimationAlt = com.vivo.pay.R.style.VDialog_Animation_BottomAlt;
    public static int centerAnimation = com.vivo.pay.R.style.VDialog_Animation_Center;
    public static int legacyAnimation = com.vivo.pay.R.style.VDialog_Animation_Legacy;
    public static int legacyAnimationOs6 = com.vivo.pay.R.style.VDialog_Animation_LegacyOs6;
}
