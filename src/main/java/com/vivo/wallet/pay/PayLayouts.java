package com.vivo.wallet.pay;

/**
 * Layout resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayLayouts {
    /**
     * activityCashierPay is camelCase, while the other two fields match their resource names.
     */
    public static int activityCashierPay = R.layout.activity_cashier_pay;
    public static int cashier_discount_layout = R.layout.cashier_discount_layout;
    public static int fragment_cashier_sign_process = R.layout.fragment_cashier_sign_process;
}
