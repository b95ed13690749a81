/*
 * Public, non-final static int fields holding attribute resource IDs, most as literal numbers and
 * dialogStyle from the generated R class. None is final, so any code can reassign one and later
 * readers see the new value.
 */
package app.ui;

public final class AttrIds {
    public static int attrRes1 = 2130968654;
    public static int attrRes2 = 2130968655;


    public AttrIds() {
    }

    // the theme attribute of the library dialog's style (DialogController)
    public static int dialogStyle = com.vivo.pay.R.attr.vDialogStyle;

    /**
     * Literal IDs keep these exact values even if the generated R class is rebuilt with different
     * numbers.
     */
    public static int attrIdA = 2130772065;
    public static int attrIdB = 2130772047;
    public static int attrIdC = 2130772048;
    public static int attrIdD = 2130772050;
    public static int attrIdE = 2130772051;
    public static int attrIdF = 2130772060;
    public static int attrIdG = 2130772059;
    public static int attrIdH = 2130772061;
    public static int attrIdI = 2130772063;
    public static int attrIdJ = 2130772066;
}
