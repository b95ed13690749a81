/*
 * Holds mutable static resource ids for the pay module: five literal numbers and five style ids
 * taken from R when the class loads.
 */
package com.vivo.wallet.pay;

public final class PayResourceIds3 {
    /**
     * These literals stay fixed even if R is regenerated with different values.
     */
    public static int resIdOne = 2131886470;
    public static int resIdTwo = 2131886478;
    public static int resIdThree = 2131886479;
    public static int resIdFour = 2131887001;
    public static int resIdFive = 2131887094;

    // Named ids the callers read, from the resources that aapt compiles.
    public static int dialogTheme = R.style.dialogTheme;
    public static int fingerPrintDialogStyle = R.style.fingerPrintDialogStyle;
    public static int messageStyle = R.style.messageStyle;
    public static int pay_dialog_animation = R.style.pay_dialog_animation;
    public static int pay_dialog_style = R.style.pay_dialog_style;
}
