package ids;

/**
 * Style resource ids of the wallet resources module.
 */
public final class StyleIds {
    /**
     * Not final, so the values are read at run time, not inlined.
     */
    public static int common_dialog = com.vivo.pay.R.style.common_dialog;
    public static int loadingDialogTheme = com.vivo.pay.R.style.loadingDialogTheme;
    public static int loadingMessageStyle = com.vivo.pay.R.style.loadingMessageStyle;
}
