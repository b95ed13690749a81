package res;

/**
 * String resource ids of the wallet resources module.
 */
public final class StringIds {
    /**
     * Field names here match resource names, except in the block below, whose resources carry a
     * service_ prefix. Fields are non-final, so any code may reassign them and none can be a
     * switch label.
     */
    public static int biometricTitle = com.vivo.pay.R.string.biometricTitle;
    public static int calendarDisplayName = com.vivo.pay.R.string.calendarDisplayName;
    public static int closeDescription = com.vivo.pay.R.string.closeDescription;
    public static int desktopShortcutAction = com.vivo.pay.R.string.desktopShortcutAction;
    public static int desktopShortcutContent = com.vivo.pay.R.string.desktopShortcutContent;
    public static int desktopShortcutTitle = com.vivo.pay.R.string.desktopShortcutTitle;
    public static int enableFingerprintConfirm = com.vivo.pay.R.string.enableFingerprintConfirm;
    public static int enableFingerprintMessage = com.vivo.pay.R.string.enableFingerprintMessage;
    public static int fingerprintError = com.vivo.pay.R.string.fingerprintError;
    public static int fingerprintLockout = com.vivo.pay.R.string.fingerprintLockout;
    public static int fingerprintRetry = com.vivo.pay.R.string.fingerprintRetry;
    public static int fingerprintVerified = com.vivo.pay.R.string.fingerprintVerified;
    public static int negativeText = com.vivo.pay.R.string.negativeText;
    public static int normal_net_error_txt = com.vivo.pay.R.string.normal_net_error_txt;
    public static int openFingerPayCancel = com.vivo.pay.R.string.openFingerPayCancel;
    public static int openFingerPayConfirm = com.vivo.pay.R.string.openFingerPayConfirm;
    public static int openFingerPayFailed = com.vivo.pay.R.string.openFingerPayFailed;
    public static int openFingerPayMessage = com.vivo.pay.R.string.openFingerPayMessage;
    public static int openFingerPaySuccess = com.vivo.pay.R.string.openFingerPaySuccess;
    public static int openFingerPayTitle = com.vivo.pay.R.string.openFingerPayTitle;
    public static int payment_we_chat_smap_verify_retry = com.vivo.pay.R.string.payment_we_chat_smap_verify_retry;
    public static int requestFailed = com.vivo.pay.R.string.requestFailed;
    /**
     * Not the page indicator's role string; AccessibilityStateChecker.roleDescription points at
     * page_indicator_role_description.
     */
    public static int roleDescription = com.vivo.pay.R.string.roleDescription;
    public static int use_paywithcard = com.vivo.pay.R.string.use_paywithcard;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int allFilesDialogCancel = com.vivo.pay.R.string.service_allFilesDialogCancel;
    public static int allFilesDialogConfirm = com.vivo.pay.R.string.service_allFilesDialogConfirm;
    public static int allFilesDialogMessage = com.vivo.pay.R.string.service_allFilesDialogMessage;
    public static int allFilesDialogTitle = com.vivo.pay.R.string.service_allFilesDialogTitle;
    public static int copySuccess = com.vivo.pay.R.string.service_copySuccess;
    /**
     * StringRes.sslSetting, continueBtn and leaveBtn have the same field names but point at the
     * unprefixed strings, so these three are different resources from those.
     */
    public static int sslSetting = com.vivo.pay.R.string.service_sslSetting;
    public static int continueBtn = com.vivo.pay.R.string.service_continueBtn;
    public static int leaveBtn = com.vivo.pay.R.string.service_leaveBtn;
}
