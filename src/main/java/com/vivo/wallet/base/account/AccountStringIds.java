/*
 * Holds the string resource ids that the account screens use, as public static ints. Two groups
 * are read from the pay module's R class, so they track that class. The stringIdNN group holds
 * plain integer literals that no R lookup sets. None of the fields are final, so any code can
 * reassign an id at runtime, and every later reader then sees the new value.
 */
package com.vivo.wallet.base.account;

/**
 * 账户模块使用的字符串资源 id
 */
public final class AccountStringIds {
    /**
     * Both button ids come from the bind-card strings, so editing those strings also changes the
     * labels read through these two fields.
     */
    public static int buttonConfirm = com.vivo.pay.R.string.bindcard_button_confirm;
    public static int buttonVerifying = com.vivo.pay.R.string.bindcard_button_verifying;

    /**
     * The stringIdNN values are fixed literals in ascending order and are numbered by position
     * only. The suffix says nothing about the text, so check a literal against the built resource
     * table before reusing it.
     */
    public static int stringId01 = 2131821088;
    public static int stringId02 = 2131821089;
    public static int stringId03 = 2131821090;
    public static int stringId04 = 2131821091;
    public static int stringId05 = 2131821092;
    public static int stringId06 = 2131821104;
    public static int stringId07 = 2131821121;
    public static int stringId08 = 2131821150;
    public static int stringId09 = 2131821166;
    public static int stringId10 = 2131821169;
    public static int stringId11 = 2131821183;
    public static int stringId12 = 2131821213;
    public static int stringId13 = 2131821249;
    public static int stringId14 = 2131821258;
    public static int stringId15 = 2131821260;
    public static int stringId16 = 2131821261;
    public static int stringId17 = 2131821266;
    public static int stringId18 = 2131821271;
    public static int stringId19 = 2131821272;
    public static int stringId20 = 2131821273;
    public static int stringId21 = 2131821337;
    public static int stringId22 = 2131821371;
    public static int stringId23 = 2131821398;
    public static int stringId24 = 2131821400;
    public static int stringId25 = 2131821416;
    public static int stringId26 = 2131821419;
    public static int stringId27 = 2131821420;
    public static int stringId28 = 2131821424;
    public static int stringId29 = 2131821425;
    public static int stringId30 = 2131821426;
    public static int stringId31 = 2131821427;
    public static int stringId32 = 2131821428;
    public static int stringId33 = 2131821429;
    public static int stringId34 = 2131821430;
    public static int stringId35 = 2131821431;
    public static int stringId36 = 2131821432;
    public static int stringId37 = 2131821436;
    public static int stringId38 = 2131821437;
    public static int stringId39 = 2131821438;
    public static int stringId40 = 2131821443;
    public static int stringId41 = 2131821469;
    public static int stringId42 = 2131821478;
    public static int stringId43 = 2131821503;
    public static int stringId44 = 2131821511;
    public static int stringId45 = 2131821522;
    public static int stringId46 = 2131821523;
    public static int stringId47 = 2131821526;
    public static int stringId48 = 2131821529;
    public static int stringId49 = 2131821551;

    /**
     * The named group mostly mirrors R field names one to one. The exceptions are networkError and
     * cancel, which read account_networkError and account_cancel, so search for those R names when
     * renaming.
     */
    public static int accountDialogTitle = com.vivo.pay.R.string.accountDialogTitle;
    public static int accountDialogMessage = com.vivo.pay.R.string.accountDialogMessage;
    public static int accountDialogNegativeText = com.vivo.pay.R.string.accountDialogNegativeText;
    public static int accountDialogPositiveText = com.vivo.pay.R.string.accountDialogPositiveText;
    public static int accountVerified = com.vivo.pay.R.string.accountVerified;
    public static int loginFailed = com.vivo.pay.R.string.loginFailed;
    public static int bindPhone = com.vivo.pay.R.string.bindPhone;
    public static int bindPhoneMessage = com.vivo.pay.R.string.bindPhoneMessage;
    public static int smsVerifyTitle = com.vivo.pay.R.string.smsVerifyTitle;
    public static int smsCodeError = com.vivo.pay.R.string.smsCodeError;
    public static int networkError = com.vivo.pay.R.string.account_networkError;
    public static int smsCodeSent = com.vivo.pay.R.string.smsCodeSent;
    public static int relogin = com.vivo.pay.R.string.relogin;
    public static int cancel = com.vivo.pay.R.string.account_cancel;
    /**
     * unlogon, walletFrozen and logoutProcessing each have a plain message and a PaySetting
     * message, and unlogon also has a Variant one. multiDevices has only the PaySetting message,
     * and accountNotMatch only the plain one.
     */
    public static int unlogonMessage = com.vivo.pay.R.string.unlogonMessage;
    public static int unlogonPaySettingMessage = com.vivo.pay.R.string.unlogonPaySettingMessage;
    public static int unlogonVariantMessage = com.vivo.pay.R.string.unlogonVariantMessage;
    public static int multiDevicesTitle = com.vivo.pay.R.string.multiDevicesTitle;
    public static int multiDevicesPaySettingMessage = com.vivo.pay.R.string.multiDevicesPaySettingMessage;
    public static int multiDevicesVerify = com.vivo.pay.R.string.multiDevicesVerify;
    public static int multiDevicesCancel = com.vivo.pay.R.string.multiDevicesCancel;
    public static int callService = com.vivo.pay.R.string.callService;
    public static int walletFrozenTitle = com.vivo.pay.R.string.walletFrozenTitle;
    public static int walletFrozenMessage = com.vivo.pay.R.string.walletFrozenMessage;
    public static int walletFrozenPaySettingMessage = com.vivo.pay.R.string.walletFrozenPaySettingMessage;
    public static int logoutProcessingMessage = com.vivo.pay.R.string.logoutProcessingMessage;
    public static int logoutProcessingPaySettingMessage = com.vivo.pay.R.string.logoutProcessingPaySettingMessage;
    public static int logoutProcessingConfirm = com.vivo.pay.R.string.logoutProcessingConfirm;
    public static int accountNotMatchMessage = com.vivo.pay.R.string.accountNotMatchMessage;
    public static int accountNotMatchConfirm = com.vivo.pay.R.string.accountNotMatchConfirm;
    public static int loggingIn = com.vivo.pay.R.string.loggingIn;
}
