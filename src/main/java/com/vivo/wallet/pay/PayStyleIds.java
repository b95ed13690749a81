package com.vivo.wallet.pay;

/**
 * Style resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayStyleIds {
    /**
     * Each value is an R.style id, used where a theme or style resource is expected.
     */
    public static int message_dialog_theme = R.style.message_dialog_theme;
    public static int message_text_style = R.style.message_text_style;
    public static int raldador_dialog_theme = R.style.raldador_dialog_theme;
    public static int switchingProgress = R.style.switchingProgress;
}
