package ocrres;

/**
 * String ids of the bank card scan screen, from the R that aapt generates.
 */
public final class StringRes {
    /**
     * Not final, so callers read these at run time. Each field is the string resource of the same
     * name, which keeps the ocr_exp_ prefix.
     */
    public static int ocr_exp_border = com.vivo.pay.R.string.ocr_exp_border;
    public static int ocr_exp_camera = com.vivo.pay.R.string.ocr_exp_camera;
    public static int ocr_exp_center = com.vivo.pay.R.string.ocr_exp_center;
    public static int ocr_exp_clear = com.vivo.pay.R.string.ocr_exp_clear;
    public static int ocr_exp_closer = com.vivo.pay.R.string.ocr_exp_closer;
    public static int ocr_exp_exit_freeform = com.vivo.pay.R.string.ocr_exp_exit_freeform;
    public static int ocr_exp_ocr_bank_scan_desc = com.vivo.pay.R.string.ocr_exp_ocr_bank_scan_desc;
    public static int ocr_exp_ocr_tip = com.vivo.pay.R.string.ocr_exp_ocr_tip;
    public static int ocr_exp_ocr_tip_parking = com.vivo.pay.R.string.ocr_exp_ocr_tip_parking;
    public static int ocr_exp_request = com.vivo.pay.R.string.ocr_exp_request;
}
