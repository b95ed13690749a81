package com.vivo.wallet.pay;

/**
 * Colour resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayColor {
    public static int colorInputStroke = R.color.colorInputStroke;
    public static int colorPurple = R.color.colorPurple;
    /**
     * colorShadow also lives in ColorIds; assigning one field leaves the other as it was.
     */
    public static int colorShadow = R.color.colorShadow;
    public static int colorTrack = R.color.colorTrack;
    public static int stringButton = R.color.stringButton;
}
