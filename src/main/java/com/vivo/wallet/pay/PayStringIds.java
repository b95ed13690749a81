package com.vivo.wallet.pay;

/**
 * String resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayStringIds {
    /**
     * back_key_label is a separate resource from PayStrings.back_button_name.
     */
    public static int back_key_label = R.string.back_key_label;
    public static int noPayTypeSubtitle = R.string.noPayTypeSubtitle;
    public static int noPayTypeTitle = R.string.noPayTypeTitle;
    /**
     * onceAndDayLimitFormat and onceLimitFormat are two distinct resources.
     */
    public static int onceAndDayLimitFormat = R.string.onceAndDayLimitFormat;
    public static int onceLimitFormat = R.string.onceLimitFormat;
    public static int pay_apk_security_exit = R.string.pay_apk_security_exit;
    public static int pay_apk_security_tips = R.string.pay_apk_security_tips;
    public static int pay_apk_security_tips_default = R.string.pay_apk_security_tips_default;
    public static int pay_apk_security_title = R.string.pay_apk_security_title;
    public static int pay_result_cancel_msg = R.string.pay_result_cancel_msg;
    public static int security_dialog_agree = R.string.security_dialog_agree;
    public static int security_dialog_disagree = R.string.security_dialog_disagree;
    public static int unavailablePayTypeTitle = R.string.unavailablePayTypeTitle;
    public static int unboundCardSubtitle = R.string.unboundCardSubtitle;
    public static int unboundCardTitle = R.string.unboundCardTitle;
}
