package com.vivo.wallet.pay;

/**
 * Colour resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayColorIds {
    public static int amountText = R.color.amountText;
    public static int buttonFill = R.color.buttonFill;
    public static int cardSubtitleColor = R.color.cardSubtitleColor;
    public static int cardTitleColor = R.color.cardTitleColor;
    /**
     * colorChipSelected and colorStatusBar repeat ColorIds; assigning a field here does not change
     * the copy there.
     */
    public static int colorChipSelected = R.color.colorChipSelected;
    public static int colorStatusBar = R.color.colorStatusBar;
    public static int panelBackground = R.color.panelBackground;
    public static int textPrimary = R.color.textPrimary;
}
