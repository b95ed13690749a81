package ocrres;

/**
 * Dimension ids of the ID card scan screen's title, from the R that aapt generates.
 */
public final class DimenRes2 {
    /**
     * The same two resources as DimenRes.sp_16 and sp_17.
     */
    public static int titleDimenPrimary = com.vivo.pay.R.dimen.ocr_sp_16;
    public static int titleDimenSecondary = com.vivo.pay.R.dimen.ocr_sp_17;
}
