package resources;

/**
 * Styles of the person center dialog, read by name.
 */
public final class Styles {
    public static int person_dialog = com.vivo.pay.R.style.BankCardPersonDialog;
    /**
     * Not final, so callers read each style id at run time.
     */
    public static int dialog_animation = com.vivo.pay.R.style.BankCardPersonDialogAnimation;
}
