/*
 * String resource ids held as mutable static ints: one named id first, then integer literals item0
 * to item37, then named ids copied from the generated R class when the class initializes.
 */
package app.ocr.res;

public final class ResStringIds {
    /**
     * Reads a bindcard_-prefixed resource rather than the service_ prefix used by most named
     * fields below.
     */
    public static int pwdLengthDescription = com.vivo.pay.R.string.bindcard_pwd_length_description;
    /**
     * Literal ids stay the same when R is regenerated, unlike the named fields, which take their
     * values from R at class initialization.
     */
    public static int item0 = 2131821085;
    public static int item1 = 2131821095;
    /**
     * Fields are ordered by name as strings, so item10 to item19 follow item1 and item20 to item29
     * follow item2.
     */
    public static int item10 = 2131821212;
    public static int item11 = 2131821215;
    public static int item12 = 2131821216;
    public static int item13 = 2131821217;
    public static int item14 = 2131821218;
    public static int item15 = 2131821219;
    public static int item16 = 2131821220;
    public static int item17 = 2131821221;
    public static int item18 = 2131821222;
    public static int item19 = 2131821224;
    public static int item2 = 2131821121;
    public static int item20 = 2131821255;
    public static int item21 = 2131821261;
    public static int item22 = 2131821267;
    public static int item23 = 2131821275;
    public static int item24 = 2131821338;
    public static int item25 = 2131821340;
    public static int item26 = 2131821342;
    public static int item27 = 2131821372;
    public static int item28 = 2131821411;
    public static int item29 = 2131821483;
    public static int item3 = 2131821125;
    public static int item30 = 2131821484;
    public static int item31 = 2131821491;
    public static int item32 = 2131821496;
    public static int item33 = 2131821500;
    public static int item34 = 2131821506;
    public static int item35 = 2131821507;
    public static int item36 = 2131821508;
    public static int item37 = 2131821520;
    public static int item4 = 2131821131;
    public static int item5 = 2131821137;
    public static int item6 = 2131821148;
    public static int item7 = 2131821168;
    public static int item8 = 2131821196;
    public static int item9 = 2131821207;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int backToFingerprint = com.vivo.pay.R.string.service_backToFingerprint;
    /**
     * cancel, confirm and networkError read unprefixed resource names, while the rest of this
     * block reads service_ names; the two kinds are separate entries in R.
     */
    public static int cancel = com.vivo.pay.R.string.cancel;
    public static int confirm = com.vivo.pay.R.string.confirm;
    public static int confirmPwdTitle = com.vivo.pay.R.string.service_confirmPwdTitle;
    public static int confirm_password_new = com.vivo.pay.R.string.service_confirm_password_new;
    /**
     * confrim and confirm are distinct fields pointing at distinct resources, service_confrim and
     * confirm.
     */
    public static int confrim = com.vivo.pay.R.string.service_confrim;
    public static int customVerifyTitle = com.vivo.pay.R.string.service_customVerifyTitle;
    public static int done = com.vivo.pay.R.string.service_done;
    public static int fingerprintInvalidTip = com.vivo.pay.R.string.service_fingerprintInvalidTip;
    public static int fingerprintRetryTip = com.vivo.pay.R.string.service_fingerprintRetryTip;
    public static int fingerprintSwitchTip = com.vivo.pay.R.string.service_fingerprintSwitchTip;
    public static int fingerprintTitle = com.vivo.pay.R.string.service_fingerprintTitle;
    public static int go_unbind_cancel = com.vivo.pay.R.string.service_go_unbind_cancel;
    public static int go_unbind_sure = com.vivo.pay.R.string.service_go_unbind_sure;
    public static int identityRequired = com.vivo.pay.R.string.service_identityRequired;
    public static int inputCountDescription = com.vivo.pay.R.string.service_inputCountDescription;
    public static int modifyPwdSuccess = com.vivo.pay.R.string.service_modifyPwdSuccess;
    public static int navigateBack = com.vivo.pay.R.string.service_navigateBack;
    /**
     * networkError and network_error_text likewise point at two different string resources.
     */
    public static int networkError = com.vivo.pay.R.string.networkError;
    public static int network_error_text = com.vivo.pay.R.string.service_network_error_text;
    public static int newPwdSubtitle = com.vivo.pay.R.string.service_newPwdSubtitle;
    public static int newPwdTitle = com.vivo.pay.R.string.service_newPwdTitle;
    public static int optionsDialogNegative = com.vivo.pay.R.string.service_optionsDialogNegative;
    public static int optionsDialogPositive = com.vivo.pay.R.string.service_optionsDialogPositive;
    public static int optionsDialogTitle = com.vivo.pay.R.string.service_optionsDialogTitle;
    public static int pwdInputCount = com.vivo.pay.R.string.service_pwdInputCount;
    public static int pwdMismatch = com.vivo.pay.R.string.service_pwdMismatch;
    public static int pwdRuleTip = com.vivo.pay.R.string.service_pwdRuleTip;
    public static int pwdTitleDefault = com.vivo.pay.R.string.service_pwdTitleDefault;
    /**
     * quit, done and verifying are short names for service_-prefixed strings; the field name drops
     * the prefix throughout this block.
     */
    public static int quit = com.vivo.pay.R.string.service_quit;
    public static int quitModifyPwdMessage = com.vivo.pay.R.string.service_quitModifyPwdMessage;
    public static int quitModifyPwdTitle = com.vivo.pay.R.string.service_quitModifyPwdTitle;
    public static int quitSetPwdMessage = com.vivo.pay.R.string.service_quitSetPwdMessage;
    public static int quitSetPwdTitle = com.vivo.pay.R.string.service_quitSetPwdTitle;
    public static int restartPwdTip = com.vivo.pay.R.string.service_restartPwdTip;
    public static int setPwdSuccess = com.vivo.pay.R.string.service_setPwdSuccess;
    public static int setPwdTitle = com.vivo.pay.R.string.service_setPwdTitle;
    public static int to_unbind_tip = com.vivo.pay.R.string.service_to_unbind_tip;
    public static int verifyFailed = com.vivo.pay.R.string.service_verifyFailed;
    public static int verifyPwdAltSubtitle = com.vivo.pay.R.string.service_verifyPwdAltSubtitle;
    public static int verifyPwdAltTitle = com.vivo.pay.R.string.service_verifyPwdAltTitle;
    public static int verifyPwdSubtitle = com.vivo.pay.R.string.service_verifyPwdSubtitle;
    public static int verifyPwdTitle = com.vivo.pay.R.string.service_verifyPwdTitle;
    public static int verifying = com.vivo.pay.R.string.service_verifying;
}
