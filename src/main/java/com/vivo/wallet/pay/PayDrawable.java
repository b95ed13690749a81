package com.vivo.wallet.pay;

/**
 * Drawable resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayDrawable {
    /**
     * This is the only entry; PayDrawables holds the other drawable ids of the pay code.
     */
    public static int defaultBankLogo = R.drawable.default_bank_logo;
}
