package com.vivo.wallet.pay;

/**
 * Colour resource ids that the pay code reads by name; plain ints, not final.
 */
public final class CashierValueIds {
    /**
     * These are ids, not colour values. Resolve them through Resources or ContextCompat.getColor;
     * an id passed as a colour paints a wrong colour without any error.
     */
    public static int colorButtonFill = R.color.colorButtonFill;
    public static int colorButtonText = R.color.colorButtonText;
    public static int colorDisabled = R.color.colorDisabled;
    public static int colorNavigationBar = R.color.colorNavigationBar;
    public static int colorPrimaryText = R.color.colorPrimaryText;
    public static int colorSecondaryButtonFill = R.color.colorSecondaryButtonFill;
    public static int colorSecondaryButtonText = R.color.colorSecondaryButtonText;
    public static int colorSecondaryText = R.color.colorSecondaryText;
}
