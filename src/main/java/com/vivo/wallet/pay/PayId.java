package com.vivo.wallet.pay;

/**
 * View id resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayId {
    /**
     * PayIds and PayViewIds hold the other view ids of the pay code.
     */
    public static int divider = R.id.divider;
    public static int iv_logo = R.id.iv_logo;
    public static int rb_select = R.id.rb_select;
    public static int rl_item = R.id.rl_item;
    public static int tv_bank_name = R.id.tv_bank_name;
    public static int tv_describe = R.id.tv_describe;
}
