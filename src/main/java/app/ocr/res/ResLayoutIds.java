package app.ocr.res;

/**
 * Layout resource ids for the OCR module.
 */
public final class ResLayoutIds {
    public static int item0 = 2131558500;
    public static int item1 = 2131558543;
    public static int item2 = 2131558560;
    public static int item3 = 2131558561;
    public static int item4 = 2131558562;

    // The fingerprint check layout, from the R that aapt generates.
    public static int common_verify_fingerprinit_pwd = com.vivo.pay.R.layout.common_verify_fingerprinit_pwd;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int activityPwdInput = com.vivo.pay.R.layout.service_activity_pwd_input;
    public static int commonVerifyNumericPwd = com.vivo.pay.R.layout.service_common_verify_numeric_pwd;
    public static int common_pwd_input_activity = com.vivo.pay.R.layout.service_common_pwd_input_activity;
    public static int common_verify_non_immersive_pwd = com.vivo.pay.R.layout.service_common_verify_non_immersive_pwd;
    public static int fingerprintPwdFragment = com.vivo.pay.R.layout.service_fingerprint_pwd_fragment;
    public static int fragment_verify_password = com.vivo.pay.R.layout.service_fragment_verify_password;
    public static int nonImmersivePwdFragment = com.vivo.pay.R.layout.service_non_immersive_pwd_fragment;
    public static int wallet_activity_main_layout = com.vivo.pay.R.layout.service_wallet_activity_main_layout;
}
