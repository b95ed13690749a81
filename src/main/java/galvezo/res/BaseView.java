package galvezo.res;

/**
 * String resource ids of the points SDK's snackbar button.
 */
public final class BaseView {
    public static int defaultButtonText = com.vivo.pay.R.string.galvezo_default_button_text;
    public static int actionButtonDone = com.vivo.pay.R.string.galvezo_action_button_done;
}
