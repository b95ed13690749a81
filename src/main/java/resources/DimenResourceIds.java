package resources;

/**
 * Dimension resource ids of the bank card screens, read by name.
 */
public final class DimenResourceIds {
    public static int dividerHeight = com.vivo.pay.R.dimen.bankcard_list_divider_height;
}
