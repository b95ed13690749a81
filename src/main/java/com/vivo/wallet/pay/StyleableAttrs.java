package com.vivo.wallet.pay;

/**
 * Styleable attribute arrays and indexes that the pay views read by name; plain ints, not final.
 */
public final class StyleableAttrs {
    /**
     * Each index below is a position within the array of the same view, so an index is only
     * meaningful with the array it is named after when the attributes are read.
     */
    public static int[] payDialogItemView = R.styleable.PayDialogItemView;
    public static int payDialogItemViewShowLink = R.styleable.PayDialogItemView_isLink;
    public static int payDialogItemViewLabel = R.styleable.PayDialogItemView_itemLabel;
    public static int payDialogItemViewName = R.styleable.PayDialogItemView_itemName;
    public static int[] cashierItemView = R.styleable.CashierItemView;
    public static int cashierItemViewLogo = R.styleable.CashierItemView_cashierItemLogo;
    public static int cashierItemViewName = R.styleable.CashierItemView_cashierItemName;
    public static int cashierItemViewChecked = R.styleable.CashierItemView_cashierItemChecked;
    /**
     * The amount input reads its text sizes, length limit and decimal limit at these indexes of
     * this array.
     */
    public static int[] RaldadorInputView = R.styleable.RaldadorInputView;
    public static int RaldadorInputView_smallTextSize = R.styleable.RaldadorInputView_smallTextSize;
    public static int RaldadorInputView_largeTextSize = R.styleable.RaldadorInputView_largeTextSize;
    public static int RaldadorInputView_maxLength = R.styleable.RaldadorInputView_maxLength;
    public static int RaldadorInputView_maxDecimals = R.styleable.RaldadorInputView_maxDecimals;
}
