package ocrres;

/**
 * View ids of the bank card scan screen, from the R that aapt generates.
 */
public final class IdRes {
    public static int bank_card_indicator = com.vivo.pay.R.id.ocr_bank_card_indicator;
    public static int bank_exp_card_tip = com.vivo.pay.R.id.ocr_bank_exp_card_tip;
    public static int camera_preview = com.vivo.pay.R.id.ocr_camera_preview;
    public static int lav_ocr_scan = com.vivo.pay.R.id.ocr_lav_ocr_scan;
    public static int ocr_model_b4_desc = com.vivo.pay.R.id.ocr_model_b4_desc;
    public static int ocr_tool_bar = com.vivo.pay.R.id.ocr_tool_bar;
    public static int tips_content = com.vivo.pay.R.id.ocr_tips_content;

    // View ids of the ID card scan screen, its mask and its timeout dialog, from the R that aapt generates.
    public static int backContainer = com.vivo.pay.R.id.idcard_back_container;
    public static int backImage = com.vivo.pay.R.id.idcard_back_image;
    public static int cameraPreview = com.vivo.pay.R.id.idcard_camera_preview;
    public static int frontContainer = com.vivo.pay.R.id.idcard_front_container;
    public static int frontImage = com.vivo.pay.R.id.idcard_front_image;
    public static int idCardIndicator = com.vivo.pay.R.id.idcard_indicator;
    public static int idCardMaskView = com.vivo.pay.R.id.idcard_mask_view;
    public static int ocrProgress = com.vivo.pay.R.id.idcard_ocr_progress;
    public static int ocrTipView = com.vivo.pay.R.id.idcard_ocr_tip_view;
    public static int scanAnimation = com.vivo.pay.R.id.idcard_scan_animation;
    public static int timeoutImage = com.vivo.pay.R.id.idcard_timeout_image;
    public static int titleView = com.vivo.pay.R.id.idcard_title_view;
    public static int toolBar = com.vivo.pay.R.id.idcard_tool_bar;
}
