package com.vivo.wallet.pay;

/**
 * Drawable resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayDrawables {
    /**
     * The field names equal the drawable resource names, so search by either.
     */
    public static int ic_arrow = R.drawable.ic_arrow;
    public static int result_failed = R.drawable.result_failed;
    public static int result_pending = R.drawable.result_pending;
    public static int result_querying = R.drawable.result_querying;
    public static int tag_bg = R.drawable.tag_bg;
    public static int tag_half_bg = R.drawable.tag_half_bg;
}
