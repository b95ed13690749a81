package res;

/**
 * String resource ids of the web page's SSL and copy notices and of the JS dialogs.
 */
public final class StringRes {
    /**
     * Same names as three StringIds fields, which point at service_ strings instead; check which
     * class is imported.
     */
    public static int sslSetting = com.vivo.pay.R.string.sslSetting;
    public static int continueBtn = com.vivo.pay.R.string.continueBtn;
    public static int leaveBtn = com.vivo.pay.R.string.leaveBtn;
    public static int copiedToClipBoard = com.vivo.pay.R.string.copiedToClipBoard;
    public static int err_no_net = com.vivo.pay.R.string.err_no_net;
    public static int dialog_button_confirm = com.vivo.pay.R.string.dialog_button_confirm;
    public static int cancel = com.vivo.pay.R.string.cancel;
}
