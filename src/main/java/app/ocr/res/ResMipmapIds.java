package app.ocr.res;

/**
 * Mipmap resource ids referenced by the OCR module.
 */
public final class ResMipmapIds {
    public static int item0 = 2131231424;
    public static int item1 = 2131231436;
    public static int item2 = 2131231473;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int titleBackIcon = com.vivo.pay.R.drawable.service_title_back_icon;
    public static int titleCloseIcon = com.vivo.pay.R.drawable.service_title_close_icon;
    public static int verifyPwdBackground = com.vivo.pay.R.drawable.service_verify_pwd_background;
}
