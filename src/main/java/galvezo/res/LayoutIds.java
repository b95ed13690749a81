package galvezo.res;

/**
 * Layout resource ids of the points SDK's snackbars and toasts.
 */
public final class LayoutIds {
    /**
     * Layout ids for inflating. The views inside are found by the ids in ResIds.
     */
    public static int snackbarPopWin = com.vivo.pay.R.layout.galvezo_snackbar_pop_win;
    public static int snackbarAnimWin = com.vivo.pay.R.layout.galvezo_snackbar_anim_win;
    public static int toastPlain = com.vivo.pay.R.layout.galvezo_toast_plain;
    public static int toastWithIcon = com.vivo.pay.R.layout.galvezo_toast_with_icon;
}
