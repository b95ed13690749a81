/*
 * Static int fields for view-id lookups: numbered literals, then two unprefixed R.id values, then
 * service ones; all are copied when IdRes2 first initialises and none are final.
 */
package app.res5;

public final class IdRes2 {
    /**
     * Literal values not linked to R, so they stay as written if resources change; index order
     * does not follow value order, as idRes5 exceeds idRes6.
     */
    public static int idRes0 = 2131362295;
    public static int idRes1 = 2131361981;
    public static int idRes2 = 2131361983;
    public static int idRes3 = 2131361994;
    public static int idRes4 = 2131361995;
    public static int idRes5 = 2131361997;
    public static int idRes6 = 2131361996;
    public static int idRes7 = 2131361998;
    public static int idRes8 = 2131362002;
    public static int idRes9 = 2131362594;
    public static int idRes10 = 2131362597;
    public static int idRes11 = 2131362603;
    public static int idRes12 = 2131362610;
    public static int idRes13 = 2131362607;
    public static int idRes14 = 2131362611;
    public static int idRes15 = 2131362612;
    public static int idRes16 = 2131362958;
    public static int idRes17 = 2131362706;
    public static int idRes18 = 2131362959;
    public static int idRes19 = 2131363694;
    public static int idRes20 = 2131362961;
    public static int idRes21 = 2131362960;
    public static int idRes22 = 2131362963;
    public static int idRes23 = 2131363489;
    public static int idRes24 = 2131363861;
    public static int idRes25 = 2131363697;

    // Named ids of the web and OCR bindings, from the R that aapt generates.
    public static int imageView = com.vivo.pay.R.id.image_view;
    public static int textView = com.vivo.pay.R.id.text_view;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int ani_text = com.vivo.pay.R.id.service_ani_text;
    public static int animation_card = com.vivo.pay.R.id.service_animation_card;
    /**
     * Each field reads R.id.service_ plus its own name, except indicator below.
     */
    public static int camera_close = com.vivo.pay.R.id.service_camera_close;
    public static int camere_flash = com.vivo.pay.R.id.service_camere_flash;
    /**
     * Reads R.id.indicator directly, with no service_ prefix, unlike its neighbours.
     */
    public static int indicator = com.vivo.pay.R.id.indicator;
    public static int ocr_tool_bar = com.vivo.pay.R.id.service_ocr_tool_bar;
    public static int progress_view = com.vivo.pay.R.id.service_progress_view;
    public static int top_mask = com.vivo.pay.R.id.service_top_mask;
    public static int upload_mask = com.vivo.pay.R.id.service_upload_mask;
    public static int upload_progress = com.vivo.pay.R.id.service_upload_progress;
    public static int vOcrTipView = com.vivo.pay.R.id.service_vOcrTipView;
}
