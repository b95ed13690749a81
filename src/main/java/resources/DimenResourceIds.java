package resources;

/**
 * Dimension resource ids of the bank card screens, read by name.
 */
public final class DimenResourceIds {
    /**
     * Field names drop the resource prefixes, which mix bankcard_ and bindcard_; search by the
     * resource name.
     */
    public static int dividerHeight = com.vivo.pay.R.dimen.bankcard_list_divider_height;
    public static int list_margin_start_end = com.vivo.pay.R.dimen.bindcard_list_margin_start_end;
    public static int list_item_padding = com.vivo.pay.R.dimen.bankcard_list_item_padding;
    // the wheel choose dialog
    public static int wheelContainerHeightLarge = com.vivo.pay.R.dimen.bindcard_wheel_container_height_large;
    /**
     * Large and medium are separate resources; the dialog's own height is a third resource.
     */
    public static int wheelContainerHeightMedium = com.vivo.pay.R.dimen.bindcard_wheel_container_height_medium;
    public static int wheelDialogHeight = com.vivo.pay.R.dimen.bindcard_wheel_dialog_height;
    // the card verify page (CardVerifyInfoInputActivity)
    public static int cardTipLargeTopMargin = com.vivo.pay.R.dimen.bindcard_verify_card_tip_large_top_margin;
    public static int errorBottomMargin = com.vivo.pay.R.dimen.bindcard_verify_error_bottom_margin;
    public static int subtitleLargeHeight = com.vivo.pay.R.dimen.bindcard_verify_subtitle_large_height;
    public static int titleLargeHeight = com.vivo.pay.R.dimen.bindcard_verify_title_large_height;
}
