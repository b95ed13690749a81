package com.vivo.wallet.pay;

/**
 * Layout resource ids that the pay code reads by name; plain ints, not final.
 */
public final class LayoutIds {
    public static int cashierPaySheetContent = R.layout.cashier_pay_sheet_content;
    public static int cashierPaySheetFooter = R.layout.cashier_pay_sheet_footer;
    public static int fragmentCashierPaySheet = R.layout.fragment_cashier_pay_sheet;
    public static int fragmentPassword = R.layout.fragment_password;
    /**
     * These two fields keep their resource names; the camelCase fields above do not match theirs.
     */
    public static int fragment_rmb_sub_wallet = R.layout.fragment_rmb_sub_wallet;
    public static int pay_sdk_selvano_activity = R.layout.pay_sdk_selvano_activity;
}
