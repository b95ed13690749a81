package res;

/**
 * Dimension resource ids of the bottom security dialog and the common list dialog.
 */
public final class Dimens {
    public static int common_list_dialog_bottom_margin = com.vivo.pay.R.dimen.common_list_dialog_bottom_margin;
    public static int common_list_item_height = com.vivo.pay.R.dimen.common_list_item_height;

    public static int security_dialog_bottom_margin = com.vivo.pay.R.dimen.security_dialog_bottom_margin;
}
