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
}
