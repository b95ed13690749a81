package com.vivo.wallet.pay;

/**
 * Styleable attribute arrays and indexes of the cashier discount layout; plain ints, not final.
 */
public final class PayStyleables {
    /**
     * This field refers to the same array object as R.styleable.CashierDiscountLayout, so writing
     * an element changes both.
     */
    public static int[] CashierDiscountLayout = R.styleable.CashierDiscountLayout;
    /**
     * This is an index into CashierDiscountLayout, valid only on a TypedArray obtained with that
     * array.
     */
    public static int CashierDiscountLayout_itemPressedColor = R.styleable.CashierDiscountLayout_itemPressedColor;
}
