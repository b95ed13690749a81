package res;

/**
 * Style resource ids of the loading dialog.
 */
public final class Styles {
    public static int loading_dlg = com.vivo.pay.R.style.loading_dlg;
}
