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
}
