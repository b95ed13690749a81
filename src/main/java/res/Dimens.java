package res;

/**
 * Dimension resource ids of the bottom security dialog.
 */
public final class Dimens {
    public static int security_dialog_bottom_margin = com.vivo.pay.R.dimen.security_dialog_bottom_margin;
}
