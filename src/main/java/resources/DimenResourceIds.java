package resources;

/**
 * Dimension resource ids of the bank card screens, read by name.
 */
public final class DimenResourceIds {
    public static int dividerHeight = com.vivo.pay.R.dimen.bankcard_list_divider_height;
    public static int list_margin_start_end = com.vivo.pay.R.dimen.bindcard_list_margin_start_end;
    public static int list_item_padding = com.vivo.pay.R.dimen.bankcard_list_item_padding;
}
