package res;

/**
 * Dimension resource ids of the bank card manage page, read by name.
 */
public final class DimenIds {
    /**
     * One margin serves both the start and end sides of the list.
     */
    public static int listMarginStartEnd = com.vivo.pay.R.dimen.bindcard_list_margin_start_end;
    public static int listItemSpacing = com.vivo.pay.R.dimen.bindcard_list_item_spacing;
}
