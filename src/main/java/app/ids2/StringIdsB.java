/*
 * Holds style resource ids read from R.style at class initialization, plus numbered literal ids
 * fixed in this source. No field is final, so any caller can reassign one.
 */
package app.ids2;

public final class StringIdsB {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int FullScreenDialogStyle = com.vivo.pay.R.style.FullScreenDialogStyle;
    public static int app_ui_DialogFadeInOut = com.vivo.pay.R.style.app_ui_DialogFadeInOut;
    public static int defaultProgressStyle = com.vivo.pay.R.style.defaultProgressStyle;
    public static int wallet_bio_metrics_in_dialog_style = com.vivo.pay.R.style.wallet_bio_metrics_in_dialog_style;

    /**
     * stringId05 is larger than stringId06, so the suffix order is not the value order.
     */
    public static int stringId01 = 2131886392;
    public static int stringId02 = 2131887001;
    public static int stringId03 = 2131887094;
    public static int stringId04 = 2131887530;
    public static int stringId05 = 2131887537;
    public static int stringId06 = 2131887536;
}
