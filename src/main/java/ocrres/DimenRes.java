package ocrres;

/**
 * Dimension ids of the bank card scan screen, from the R that aapt generates.
 */
public final class DimenRes {
    public static int dp_2 = com.vivo.pay.R.dimen.ocr_dp_2;
    public static int sp_16 = com.vivo.pay.R.dimen.ocr_sp_16;
    public static int sp_17 = com.vivo.pay.R.dimen.ocr_sp_17;

    // Dimension ids of the ID card scan screen's title, from the R that aapt generates.
    public static int titleDimenPrimary = com.vivo.pay.R.dimen.ocr_sp_16;
    public static int titleDimenSecondary = com.vivo.pay.R.dimen.ocr_sp_17;
}
