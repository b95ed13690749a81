package ocrres;

/**
 * View ids of the bank card scan screen, from the R that aapt generates.
 */
public final class IdRes {
    /**
     * Not final, so read at run time. Each maps to the ocr_-prefixed id of its name.
     */
    public static int bank_card_indicator = com.vivo.pay.R.id.ocr_bank_card_indicator;
    public static int bank_exp_card_tip = com.vivo.pay.R.id.ocr_bank_exp_card_tip;
    public static int camera_preview = com.vivo.pay.R.id.ocr_camera_preview;
    public static int lav_ocr_scan = com.vivo.pay.R.id.ocr_lav_ocr_scan;
    public static int ocr_model_b4_desc = com.vivo.pay.R.id.ocr_model_b4_desc;
    public static int ocr_tool_bar = com.vivo.pay.R.id.ocr_tool_bar;
    public static int tips_content = com.vivo.pay.R.id.ocr_tips_content;
}
