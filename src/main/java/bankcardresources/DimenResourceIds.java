package bankcardresources;

/**
 * Dimension resource ids of the bank card wheel picker, read by name.
 */
public final class DimenResourceIds {
    /**
     * Not final: a reassignment changes the value for every later reader.
     */
    public static int unbind_button_top_margin = com.vivo.pay.R.dimen.bindcard_unbind_button_top_margin;
    public static int splitScreenMarginStart = com.vivo.pay.R.dimen.bindcard_split_margin_start;
    public static int tipTextMarginEnd = com.vivo.pay.R.dimen.bindcard_tip_margin_end;
    public static int pickerSidePadding = com.vivo.pay.R.dimen.bankcard_picker_side_padding;
    public static int pickerItemHeight = com.vivo.pay.R.dimen.bankcard_picker_item_height;
}
