/*
 * Holds Android style resource ids in static int fields, some as literal numbers, some read from
 * the generated R.style class.
 */
package app.bankcard.resources;

public final class StyleResourceIds {
    /**
     * These fields are not final, so any code can reassign them at runtime.
     */
    public static int style2131886101 = 2131886101;
    public static int style2131886105 = 2131886105;
    public static int style2131887523 = 2131887523;
    public static int style2131887524 = 2131887524;
    // the wheel choose dialog
    public static int bottomDialogStyle = com.vivo.pay.R.style.BindCardBottomDialog;
    public static int bottomDialogAnimation = com.vivo.pay.R.style.BindCardBottomDialogAnimation;
}
