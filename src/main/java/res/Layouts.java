package res;

/**
 * Layout resource ids of the loading dialog, the visitor mode strip and the common list dialog.
 */
public final class Layouts {
    /**
     * resources.Layouts is a different class with other layouts under the same simple name.
     */
    public static int dialog_common_list = com.vivo.pay.R.layout.dialog_common_list;
    public static int item_common_list = com.vivo.pay.R.layout.item_common_list;
    public static int item_common_list_subtitle = com.vivo.pay.R.layout.item_common_list_subtitle;

    public static int layout_common_loading = com.vivo.pay.R.layout.layout_common_loading;
    /**
     * Resource name is visitor_bottom_hover_strip_layout; the field drops the suffix.
     */
    public static int visitorBottomHoverStrip = com.vivo.pay.R.layout.visitor_bottom_hover_strip_layout;

    public static int torviria_privacy_compliance_1 = com.vivo.pay.R.layout.torviria_privacy_compliance_1;

    public static int wallet_custom_date_picker = com.vivo.pay.R.layout.wallet_custom_date_picker;
}
