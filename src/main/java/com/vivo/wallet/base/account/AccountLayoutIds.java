package com.vivo.wallet.base.account;

/**
 * 账户模块使用的布局资源 id
 */
public final class AccountLayoutIds {

    /**
     * These ids must match the layout resources generated for this build; a stale value loads the
     * wrong layout or fails to inflate.
     */
    public static int layoutPrimary = 2131558542;
    public static int layoutSecondary = 2131558556;
    public static int layoutTertiary = 2131558565;
    public static int layoutQuaternary = 2131558572;
    // The unlogon pages of the pay apk (layoutPrimary) and of the wallet (layoutTertiary) by name.
    public static int common_pay_apk_unlogon_fail_page = R.layout.common_pay_apk_unlogon_fail_page;
    public static int common_wallet_unlogon_fail_page = R.layout.common_wallet_unlogon_fail_page;
    // The SMS code dialog layouts of CommonSmsCodeDialogLayoutBinding and CommonWsmsCodeDialogBinding.
    public static int common_sms_code_dialog_layout = R.layout.common_sms_code_dialog_layout;
    public static int commonWsmsCodeDialog = R.layout.common_wsms_code_dialog;
}
