package com.vivo.wallet.pay;

/**
 * Dimension resource ids that the pay code reads by name; plain ints, not final.
 */
public final class DimenIds {
    /**
     * bgBlue is an R.dimen id; read it with a dimension getter, not a colour one.
     */
    public static int bgBlue = R.dimen.bgBlue;
    public static int contentMarginBottom = R.dimen.contentMarginBottom;
    /**
     * contentMarginTop and contentTopMargin are two separate resources.
     */
    public static int contentMarginTop = R.dimen.contentMarginTop;
    public static int contentTopMargin = R.dimen.contentTopMargin;
    public static int heightDefault = R.dimen.heightDefault;
    public static int heightStyle16 = R.dimen.heightStyle16;
    public static int intervalSpace1 = R.dimen.intervalSpace1;
    public static int intervalSpace2 = R.dimen.intervalSpace2;
    public static int selectDetailMarginTop = R.dimen.selectDetailMarginTop;
    public static int selectSubNameMarginTop = R.dimen.selectSubNameMarginTop;
    public static int wisdomIconPadding = R.dimen.wisdomIconPadding;
}
