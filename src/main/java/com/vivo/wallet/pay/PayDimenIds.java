package com.vivo.wallet.pay;

/**
 * Dimension resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayDimenIds {
    /**
     * All four names end in Pad and are resources distinct from those in DimenIds and PayDimens.
     */
    public static int headerBottomMarginPad = R.dimen.headerBottomMarginPad;
    public static int payWayBottomMarginPad = R.dimen.payWayBottomMarginPad;
    public static int payWayTopMarginPad = R.dimen.payWayTopMarginPad;
    public static int rootHeightPad = R.dimen.rootHeightPad;
}
