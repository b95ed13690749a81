package ocrres;

/**
 * Layout ids of the bank card scan screen, from the R that aapt generates.
 */
public final class LayoutRes {
    /**
     * Not final, so the value is read at run time, not inlined.
     */
    public static int ocr_bank_scan_activity = com.vivo.pay.R.layout.ocr_bank_scan_activity;
}
