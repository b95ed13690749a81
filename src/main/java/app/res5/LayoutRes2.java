package app.res5;

/**
 * Layout resource IDs, stored as mutable static ints.
 */
public final class LayoutRes2 {
    public static int layoutRes0 = 2131558428;
    public static int layoutRes1 = 2131558430;
    public static int layoutRes2 = 2131558589;
    public static int layoutRes3 = 2131558598;
    public static int layoutRes4 = 2131558679;
    public static int layoutRes5 = 2131558604;
    public static int layoutRes6 = 2131558864;

    // Named ids of the web and OCR bindings, from the R that aapt generates.
    public static int ocr_tip_view = com.vivo.pay.R.layout.ocr_tip_view;
    public static int security_scan_tip_layout = com.vivo.pay.R.layout.security_scan_tip_layout;
    public static int face_plus_timeout_dialog_layout = com.vivo.pay.R.layout.face_plus_timeout_dialog_layout;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int activityIdCardOcrScan = com.vivo.pay.R.layout.service_activity_id_card_ocr_scan;
    public static int activity_bank_scan = com.vivo.pay.R.layout.service_activity_bank_scan;
    public static int activity_idcard_scan = com.vivo.pay.R.layout.service_activity_idcard_scan;
    public static int dialog_bank_ocr_result = com.vivo.pay.R.layout.service_dialog_bank_ocr_result;
    public static int face_plus_time_out_dialog = com.vivo.pay.R.layout.service_face_plus_time_out_dialog;
    public static int idCardMaskLayout = com.vivo.pay.R.layout.service_id_card_mask_layout;
    public static int idcard_ocr_mask_view = com.vivo.pay.R.layout.service_idcard_ocr_mask_view;
    public static int timeoutDialog = com.vivo.pay.R.layout.service_timeout_dialog;
}
