package com.vivo.wallet.pay;

/**
 * Dimension resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayDimens {
    /**
     * The values are ids. The pixel size comes from Resources.getDimension or
     * getDimensionPixelSize at run time.
     */
    public static int amount_margin_end = R.dimen.amount_margin_end;
    public static int arrow_amount_margin_end = R.dimen.arrow_amount_margin_end;
    public static int arrow_top_margin_large_font = R.dimen.arrow_top_margin_large_font;
    public static int arrow_top_margin_max_font = R.dimen.arrow_top_margin_max_font;
    public static int desc_text_top_margin = R.dimen.desc_text_top_margin;
    public static int inputBorder = R.dimen.inputBorder;
    public static int select_dialog_list_padding = R.dimen.select_dialog_list_padding;
}
