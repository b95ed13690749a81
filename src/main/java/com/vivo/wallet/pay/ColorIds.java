package com.vivo.wallet.pay;

/**
 * Colour resource ids that the pay code reads by name; plain ints, not final.
 */
public final class ColorIds {
    /**
     * colorChipSelected and colorStatusBar repeat PayColorIds, and colorShadow repeats PayColor.
     */
    public static int colorChipSelected = R.color.colorChipSelected;
    public static int colorShadow = R.color.colorShadow;
    public static int colorStatusBar = R.color.colorStatusBar;
}
