package res;

/**
 * Dimension resource ids of the bottom security dialog, the common list dialog and the icons that
 * ViewStyleUtils sizes.
 */
public final class Dimens {
    public static int common_list_dialog_bottom_margin = com.vivo.pay.R.dimen.common_list_dialog_bottom_margin;
    public static int common_list_item_height = com.vivo.pay.R.dimen.common_list_item_height;

    public static int security_dialog_bottom_margin = com.vivo.pay.R.dimen.security_dialog_bottom_margin;
    public static int autoSizeIconSize = com.vivo.pay.R.dimen.autoSizeIconSize;
    public static int autoSizeSmallIconSize = com.vivo.pay.R.dimen.autoSizeSmallIconSize;
    public static int autoSizeStyledIconSize = com.vivo.pay.R.dimen.autoSizeStyledIconSize;
    public static int compoundIconWidth = com.vivo.pay.R.dimen.compoundIconWidth;
    public static int compoundIconHeight = com.vivo.pay.R.dimen.compoundIconHeight;
    public static int compoundIconSmallWidth = com.vivo.pay.R.dimen.compoundIconSmallWidth;
}
