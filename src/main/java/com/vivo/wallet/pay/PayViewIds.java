package com.vivo.wallet.pay;

/**
 * View id resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayViewIds {
    /**
     * Every field name here equals its id name, in camelCase and snake_case alike.
     */
    public static int cardArrow = R.id.cardArrow;
    public static int cardBankLogo = R.id.cardBankLogo;
    public static int cardContainer = R.id.cardContainer;
    public static int cardLoading = R.id.cardLoading;
    public static int cardSubtitle = R.id.cardSubtitle;
    public static int cardTitle = R.id.cardTitle;
    public static int security_dialog_icon = R.id.security_dialog_icon;
    public static int security_dialog_message = R.id.security_dialog_message;
    /**
     * The title bar ids form left, middle and right groups; the middle group has no image id.
     */
    public static int titleLeftImage = R.id.titleLeftImage;
    public static int titleLeftLayout = R.id.titleLeftLayout;
    public static int titleLeftText = R.id.titleLeftText;
    public static int titleMiddleLayout = R.id.titleMiddleLayout;
    public static int titleMiddleText = R.id.titleMiddleText;
    public static int titleRightImage = R.id.titleRightImage;
    public static int titleRightLayout = R.id.titleRightLayout;
    public static int titleRightText = R.id.titleRightText;
}
