package res;

/**
 * String resource ids of the web page's SSL and copy notices and of the JS dialogs.
 */
public final class StringRes {
    public static int sslSetting = com.vivo.pay.R.string.sslSetting;
    public static int continueBtn = com.vivo.pay.R.string.continueBtn;
    public static int leaveBtn = com.vivo.pay.R.string.leaveBtn;
    public static int copiedToClipBoard = com.vivo.pay.R.string.copiedToClipBoard;
    public static int err_no_net = com.vivo.pay.R.string.err_no_net;
    public static int dialog_button_confirm = com.vivo.pay.R.string.dialog_button_confirm;
    public static int cancel = com.vivo.pay.R.string.cancel;

    // String resource ids of the web chooser dialog, the loading view's blank pages, the points
    // notices and the OCR timeout dialog.
    public static int cancelText = com.vivo.pay.R.string.cancelText;
    public static int confirmText = com.vivo.pay.R.string.confirmText;
    public static int err_load_data = com.vivo.pay.R.string.err_load_data;
    public static int go_home = com.vivo.pay.R.string.go_home;
    public static int operation_err_no_network = com.vivo.pay.R.string.operation_err_no_network;
    public static int refresh_retry = com.vivo.pay.R.string.refresh_retry;
    public static int txt_no_data = com.vivo.pay.R.string.txt_no_data;
    public static int riskUserFailedText = com.vivo.pay.R.string.riskUserFailedText;
    public static int toastDefaultText = com.vivo.pay.R.string.toastDefaultText;
    public static int userTokenExpiredText = com.vivo.pay.R.string.userTokenExpiredText;
    public static int data_utils_month = com.vivo.pay.R.string.data_utils_month;
    public static int data_utils_year = com.vivo.pay.R.string.data_utils_year;
    public static int ocr_bottom_tip = com.vivo.pay.R.string.ocr_bottom_tip;
    public static int readings_tip = com.vivo.pay.R.string.readings_tip;
}
